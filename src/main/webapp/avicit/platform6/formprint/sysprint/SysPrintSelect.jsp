<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>选择打印模板</title>
</head>
<body>
<h3>选择打印模板</h3>
<%@ include file="SysPrintList.jspf" %>
<pre id="data"></pre>
<script>
    // The record to print is the id of this page's query, which goes on to the print page whole.
    function control(t) {
        var button = document.createElement('button');
        var url = contextPath + '/print/sysPrintClientController/toPrint?printId=' + encodeURIComponent(t.id) + '&' + location.search.substring(1);
        button.textContent = '打印';
        button.onclick = function () {
            if (t.printType === '1') {
                window.open(url);
            } else {
                fetch(url, {headers: {'Accept': 'application/json'}}).then(function (r) {
                    return r.text();
                }).then(function (text) {
                    document.getElementById('data').textContent = text;
                });
            }
        };
        return button;
    }

    loadTemplates(control);
</script>
</body>
</html>
