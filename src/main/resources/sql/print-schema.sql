CREATE TABLE IF NOT EXISTS sys_print (
    id VARCHAR(50) PRIMARY KEY,
    resource_id VARCHAR(50),
    sys_application_id VARCHAR(50),
    print_temp_name VARCHAR(200),
    print_temp_code VARCHAR(100),
    remark VARCHAR(500),
    form_content BLOB,
    table_js CLOB,
    table_css CLOB,
    print_type VARCHAR(1),
    last_update_date TIMESTAMP
);
