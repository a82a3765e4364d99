<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ page import="ixrano.platform6.commons.utils.JsonHelper" %>
<%@ page import="org.springframework.web.util.JavaScriptUtils" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>打印模板</title>
</head>
<body>
<h3>打印模板</h3>
<form id="form" onsubmit="save(); return false;">
    <input type="hidden" name="id">
    <p><label>名称 <input name="printTempName"></label></p>
    <p><label>编码 <input name="printTempCode"></label></p>
    <p><label>类型 <select name="printType"><option value="1">电子表单</option><option value="0">一般表单</option></select></label></p>
    <p><label>资源ID <input name="resourceId"></label></p>
    <p><label>设计器源码<br><textarea name="formContent" rows="12" cols="100"></textarea></label></p>
    <p><label>js<br><textarea name="tableJs" rows="4" cols="100"></textarea></label></p>
    <p><label>css<br><textarea name="tableCss" rows="4" cols="100"></textarea></label></p>
    <button type="submit">保存</button>
</form>
<p id="answer"></p>
<script>
    var form = document.getElementById('form');
    var fields = ['id', 'printTempName', 'printTempCode', 'printType', 'resourceId', 'tableJs', 'tableCss'];
    var sysPrint = <%= JsonHelper.getInstance().writeValueAsString(request.getAttribute("sysPrint")).replace("</", "<\\/") %>;
    if (sysPrint) {
        fields.forEach(function (name) {
            form.elements[name].value = sysPrint[name] == null ? '' : sysPrint[name];
        });
        // byte[] comes as base64 of the UTF-8 markup
        var bytes = Uint8Array.from(atob(sysPrint.formContent || ''), function (c) {
            return c.charCodeAt(0);
        });
        form.elements.formContent.value = new TextDecoder().decode(bytes);
    } else {
        form.elements.resourceId.value = '<%= JavaScriptUtils.javaScriptEscape(String.valueOf(request.getParameter("resourceId") == null ? "" : request.getParameter("resourceId"))) %>';
    }

    function save() {
        var data = {};
        fields.forEach(function (name) {
            data[name] = form.elements[name].value;
        });
        var bytes = new TextEncoder().encode(form.elements.formContent.value);
        data.formContent = btoa(Array.prototype.map.call(bytes, function (b) {
            return String.fromCharCode(b);
        }).join(''));
        fetch('<%= request.getContextPath() %>/print/sysPrintController/operation/save', {
            method: 'POST',
            headers: {'Accept': 'application/json'},
            body: new URLSearchParams({data: JSON.stringify(data)})
        }).then(function (r) {
            return r.json();
        }).then(function (answer) {
            if (answer.printId) {
                form.elements.id.value = answer.printId;
            }
            document.getElementById('answer').textContent = answer.flag === 'success' ? '保存成功' : '保存失败：' + answer.error;
        });
    }
</script>
</body>
</html>
