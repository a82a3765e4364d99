<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>打印模板管理</title>
</head>
<body>
<h3>打印模板管理</h3>
<button id="add" onclick="location.href = base + 'Add/new?resourceId=' + encodeURIComponent(resourceId)">添加</button>
<button id="delete" onclick="deleteChosen()">删除</button>
<%@ include file="SysPrintList.jspf" %>
<script>
    function deleteChosen() {
        var ids = Array.prototype.map.call(document.querySelectorAll('#templates input:checked'), function (box) {
            return box.value;
        });
        if (ids.length === 0 || !confirm('删除选中的' + ids.length + '个模板？')) {
            return;
        }
        fetch(base + 'delete', {
            method: 'POST',
            headers: {'Content-Type': 'application/json', 'Accept': 'application/json'},
            body: JSON.stringify(ids)
        }).then(function (r) {
            return r.json();
        }).then(function (answer) {
            document.getElementById('message').textContent = answer.flag === 'success' ? '已删除' : '删除失败';
            loadTemplates(control);
        });
    }

    function control(t) {
        var span = document.createElement('span'), box = document.createElement('input'), edit = document.createElement('a');
        box.type = 'checkbox';
        box.value = t.id;
        edit.href = base + 'Edit/' + encodeURIComponent(t.id);
        edit.textContent = '编辑';
        span.appendChild(box);
        span.appendChild(edit);
        return span;
    }

    loadTemplates(control);
</script>
</body>
</html>
