-- Stand-in for the platform's tables that this module reads, with the signed-in user, its org and dept.
CREATE TABLE IF NOT EXISTS sys_user (id VARCHAR(50) PRIMARY KEY, name VARCHAR(200), login_name VARCHAR(100), dept_id VARCHAR(50), org_id VARCHAR(50));
CREATE TABLE IF NOT EXISTS sys_org (id VARCHAR(50), lang_code VARCHAR(20), name VARCHAR(200), PRIMARY KEY (id, lang_code));
CREATE TABLE IF NOT EXISTS sys_dept (id VARCHAR(50), lang_code VARCHAR(20), name VARCHAR(200), PRIMARY KEY (id, lang_code));
CREATE TABLE IF NOT EXISTS sys_group (id VARCHAR(50), lang_code VARCHAR(20), name VARCHAR(200), PRIMARY KEY (id, lang_code));
CREATE TABLE IF NOT EXISTS sys_position (id VARCHAR(50), lang_code VARCHAR(20), name VARCHAR(200), PRIMARY KEY (id, lang_code));
CREATE TABLE IF NOT EXISTS sys_role (id VARCHAR(50) PRIMARY KEY, name VARCHAR(200));
CREATE TABLE IF NOT EXISTS sys_lookup (lookup_type VARCHAR(100), lookup_code VARCHAR(100), lookup_name VARCHAR(200), PRIMARY KEY (lookup_type, lookup_code));
CREATE TABLE IF NOT EXISTS db_table (id VARCHAR(50) PRIMARY KEY, table_name VARCHAR(100), data_source_id VARCHAR(50));
CREATE TABLE IF NOT EXISTS eform_form_info (id VARCHAR(50) PRIMARY KEY, form_code VARCHAR(100), data_source_id VARCHAR(50), is_bpm VARCHAR(1));
MERGE INTO sys_user KEY (id) VALUES ('admin', 'Administrator', 'admin', 'dept-office', 'org-head');
MERGE INTO sys_org KEY (id, lang_code) VALUES ('org-head', 'zh_CN', 'Head Office');
MERGE INTO sys_dept KEY (id, lang_code) VALUES ('dept-office', 'zh_CN', 'Office');
