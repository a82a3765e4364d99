<%-- The Edit page is the Add page's form, filled from the sysPrint model. --%>
<%@ include file="SysPrintAdd.jsp" %>
