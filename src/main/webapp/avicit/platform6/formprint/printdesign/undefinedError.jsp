<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>打印模板</title>
</head>
<body>
<h3>打印模板没有内容，请先设计模板。</h3>
</body>
</html>
