-- Schema of the core (Oracle) database, for H2 2.2 in Oracle mode.
-- Run on every connection through the JDBC URL (INIT=RUNSCRIPT FROM 'classpath:schema.sql'),
-- so every statement here is idempotent. It creates no rows.

-- ---------------------------------------------------------------------------------------------
-- Sequences (xxx.nextval / xxx.currval in the DAOs)
-- ---------------------------------------------------------------------------------------------
CREATE SEQUENCE IF NOT EXISTS adc_corp_id;
CREATE SEQUENCE IF NOT EXISTS adc_errorparameter_logid;
CREATE SEQUENCE IF NOT EXISTS adc_staff_id;
CREATE SEQUENCE IF NOT EXISTS attd_timeset_id;
CREATE SEQUENCE IF NOT EXISTS core_card_id;
CREATE SEQUENCE IF NOT EXISTS core_class_id;
CREATE SEQUENCE IF NOT EXISTS core_complaint_id;
CREATE SEQUENCE IF NOT EXISTS core_relation_id;
CREATE SEQUENCE IF NOT EXISTS core_school_id;
CREATE SEQUENCE IF NOT EXISTS core_user_id;
CREATE SEQUENCE IF NOT EXISTS edu_class_subject_id;
CREATE SEQUENCE IF NOT EXISTS log_adc_corp_id;
CREATE SEQUENCE IF NOT EXISTS log_adc_staff_id;
CREATE SEQUENCE IF NOT EXISTS log_complaint_id;
CREATE SEQUENCE IF NOT EXISTS log_core_card_id;
CREATE SEQUENCE IF NOT EXISTS log_core_class_id;
CREATE SEQUENCE IF NOT EXISTS log_core_relation_id;
CREATE SEQUENCE IF NOT EXISTS log_core_school_id;
CREATE SEQUENCE IF NOT EXISTS log_core_user_id;
CREATE SEQUENCE IF NOT EXISTS log_edu_class_subject_id;
CREATE SEQUENCE IF NOT EXISTS log_user_order_id;
CREATE SEQUENCE IF NOT EXISTS portal_school_teach_id;
CREATE SEQUENCE IF NOT EXISTS sync_cp_corp_id;
CREATE SEQUENCE IF NOT EXISTS sync_cp_staff_id;
CREATE SEQUENCE IF NOT EXISTS tmp_sync_jxq_user_id;

-- ---------------------------------------------------------------------------------------------
-- Schools and enterprises (corporations)
-- ---------------------------------------------------------------------------------------------

-- Enterprise (EC) bound to the platform: SyncCoreDao (corpBind), SchoolDao, SyncCPDao,
-- AdcErrorParameterDAO.
CREATE TABLE IF NOT EXISTS adc_corp (
    id              NUMBER(18) PRIMARY KEY,
    corp_id         NUMBER(18),
    corp_name       VARCHAR2(200),
    corp_account    VARCHAR2(32),
    corp_cityarea   VARCHAR2(64),
    manager_name    VARCHAR2(100),
    manager_phome   VARCHAR2(80),
    biz_code        VARCHAR2(32),
    corp_kind       VARCHAR2(64),
    corp_area       NUMBER(4),
    optype          NUMBER(4),
    servicesid      VARCHAR2(32),
    corp_type       NUMBER(4)
);

-- Enterprise of a CP partner (corp_type 1): SyncCoreDao.
CREATE TABLE IF NOT EXISTS cp_adc_corp (
    id              NUMBER(18) PRIMARY KEY,
    corp_id         NUMBER(18),
    corp_name       VARCHAR2(200),
    corp_account    VARCHAR2(32),
    corp_cityarea   VARCHAR2(64),
    manager_name    VARCHAR2(100),
    manager_phome   VARCHAR2(80),
    biz_code        VARCHAR2(32),
    corp_kind       VARCHAR2(64),
    corp_area       NUMBER(4),
    optype          NUMBER(4),
    servicesid      VARCHAR2(32),
    corp_type       NUMBER(4)
);

-- Every enterprise order received: SyncCoreDao.addCorpLong.
CREATE TABLE IF NOT EXISTS log_adc_corp (
    log_id          NUMBER(18) PRIMARY KEY,
    corp_id         NUMBER(18),
    corp_name       VARCHAR2(200),
    corp_account    VARCHAR2(32),
    corp_cityarea   VARCHAR2(64),
    manager_name    VARCHAR2(100),
    manager_phome   VARCHAR2(80),
    biz_code        VARCHAR2(32),
    corp_kind       VARCHAR2(64),
    corp_area       NUMBER(4),
    optype          NUMBER(4),
    servicesid      VARCHAR2(32)
);

-- Enterprise changes queued for CP partners (copied from adc_corp): SyncCPDao.syncCorpToCP.
CREATE TABLE IF NOT EXISTS sync_cp_corp (
    id              NUMBER(18) PRIMARY KEY,
    corp_id         NUMBER(18),
    corp_name       VARCHAR2(200),
    corp_account    VARCHAR2(32),
    corp_cityarea   VARCHAR2(64),
    manager_name    VARCHAR2(100),
    manager_phome   VARCHAR2(80),
    biz_code        VARCHAR2(32),
    corp_kind       VARCHAR2(64),
    corp_area       NUMBER(4),
    optype          NUMBER(4),
    create_time     DATE,
    servicesid      VARCHAR2(32)
);

-- School: SyncCoreDao, SchoolDao, SyncCoreUserDao, LogDao.
CREATE TABLE IF NOT EXISTS core_school (
    school_id            NUMBER(18) PRIMARY KEY,
    province_id          NUMBER(8),
    city_id              VARCHAR2(64),
    county_id            VARCHAR2(64),
    school_name          VARCHAR2(200),
    school_type          VARCHAR2(64),
    school_level         NUMBER(4),
    school_postcode      VARCHAR2(20),
    school_tel           VARCHAR2(32),
    school_contact       VARCHAR2(100),
    school_remark        VARCHAR2(500),
    school_netaddr       VARCHAR2(200),
    school_fee_flag      NUMBER(4),
    school_delete_flag   NUMBER(4),
    ec_code              VARCHAR2(32),
    biz_code             VARCHAR2(32),
    syn_status           NUMBER(4),
    syn_operation_status NUMBER(4),
    area_type            NUMBER(4),
    br_schoolid          VARCHAR2(32),
    mark                 NUMBER(4),
    sa_id                VARCHAR2(32)
);

-- History of core_school (copied from it by insert ... select): SyncCoreDao.
CREATE TABLE IF NOT EXISTS log_core_school (
    id                   NUMBER(18) PRIMARY KEY,
    school_id            NUMBER(18),
    province_id          NUMBER(8),
    city_id              VARCHAR2(64),
    school_name          VARCHAR2(200),
    school_type          VARCHAR2(64),
    school_level         NUMBER(4),
    school_postcode      VARCHAR2(20),
    school_tel           VARCHAR2(32),
    school_contact       VARCHAR2(100),
    school_remark        VARCHAR2(500),
    school_netaddr       VARCHAR2(200),
    school_fee_flag      NUMBER(4),
    school_delete_flag   NUMBER(4),
    ec_code              VARCHAR2(32),
    biz_code             VARCHAR2(32),
    syn_status           NUMBER(4),
    syn_operation_status NUMBER(4),
    area_type            NUMBER(4),
    br_schoolid          VARCHAR2(32),
    operator_source      NUMBER(4),
    operator             VARCHAR2(50),
    servicesid           VARCHAR2(32)
);

-- Services (and their biz codes) a school has opened: SyncCoreDao, SchoolDao.
CREATE TABLE IF NOT EXISTS core_school_biz (
    ec_code         VARCHAR2(32),
    biz_code        VARCHAR2(32),
    servicesid      VARCHAR2(32),
    school_id       NUMBER(18),
    op_time         DATE
);

-- City names by area code: SyncCoreDao.getcityNameById, LogDao.
CREATE TABLE IF NOT EXISTS core_city (
    city_area       VARCHAR2(64),
    city_name       VARCHAR2(100)
);

-- Sales agents (SA) and the schools they brought: AgentSchoolDao.
CREATE TABLE IF NOT EXISTS topmcorporation (
    corporationid   NUMBER(18),
    sa_id           VARCHAR2(32)
);

CREATE TABLE IF NOT EXISTS agentschool (
    corporationid   NUMBER(18),
    ec_code         VARCHAR2(32),
    school_id       NUMBER(18),
    city_id         VARCHAR2(64)
);

-- Attendance time slots of a school: TimeSetDao.
CREATE TABLE IF NOT EXISTS attd_timeset (
    timeset_id      NUMBER(18) PRIMARY KEY,
    school_id       NUMBER(18),
    week            NUMBER(2),
    begintime       VARCHAR2(20),
    endtime         VARCHAR2(20),
    inschool_flag   NUMBER(4),
    use_flag        NUMBER(4)
);

-- ---------------------------------------------------------------------------------------------
-- Grades, classes, subjects
-- ---------------------------------------------------------------------------------------------

-- Grades of a school: SyncCoreUserDao.getGradeID.
CREATE TABLE IF NOT EXISTS core_grade (
    grade_id        NUMBER(18) PRIMARY KEY,
    school_id       NUMBER(18),
    grade_name      VARCHAR2(100)
);

-- Classes (class_type 2 is the teachers' group): SyncCoreClassDao, StaffBindDao, SchoolDao,
-- SyncCoreUserDao, test.Class2ClassXXTImpl.
CREATE TABLE IF NOT EXISTS core_class (
    class_id             NUMBER(18) PRIMARY KEY,
    school_id            NUMBER(18),
    grade_id             NUMBER(18),
    class_name           VARCHAR2(200),
    alias_class_name     VARCHAR2(200),
    parent_id            NUMBER(18),
    class_in_year        VARCHAR2(10),
    class_create_time    DATE,
    class_create_type    NUMBER(4),
    class_remark         VARCHAR2(500),
    class_type           NUMBER(4),
    class_mold           NUMBER(4),
    biz_code             VARCHAR2(32),
    syn_status           NUMBER(4),
    syn_operation_status NUMBER(4),
    master_user_id       NUMBER(18),
    sort                 NUMBER(8)
);

-- History of core_class (copied from it by insert ... select): SyncCoreClassDao.
CREATE TABLE IF NOT EXISTS log_core_class (
    id                   NUMBER(18) PRIMARY KEY,
    class_id             NUMBER(18),
    school_id            NUMBER(18),
    class_name           VARCHAR2(200),
    parent_id            NUMBER(18),
    class_in_year        VARCHAR2(10),
    class_create_time    DATE,
    class_create_type    NUMBER(4),
    class_remark         VARCHAR2(500),
    class_type           NUMBER(4),
    biz_code             VARCHAR2(32),
    syn_status           NUMBER(4),
    syn_operation_status NUMBER(4),
    master_user_id       NUMBER(18),
    operator_source      NUMBER(4),
    operator             VARCHAR2(50)
);

-- Class list to be copied into core_class: test.Class2ClassXXTImpl.
CREATE TABLE IF NOT EXISTS test_grade_0107 (
    class_number    VARCHAR2(50),
    class_name      VARCHAR2(200),
    school_id       NUMBER(18),
    grade_id        NUMBER(18),
    status          NUMBER(4) DEFAULT 0
);

-- Subjects (dictionary): SyncCoreUserDao.getDefaultSubject.
CREATE TABLE IF NOT EXISTS edu_subject (
    subject_id      NUMBER(8) PRIMARY KEY,
    subject_name    VARCHAR2(50),
    subject_flag    NUMBER(4)
);

-- School terms (dictionary; start_months is yyyymm): SyncCoreDao.getTermDefault.
CREATE TABLE IF NOT EXISTS edu_term (
    term_id         NUMBER(8) PRIMARY KEY,
    term_flag       NUMBER(4),
    start_months    NUMBER(6)
);

-- Subjects a teacher teaches in a class: SyncCoreUserDao, SyncCoreDao, SchoolDao, LogDao.
CREATE TABLE IF NOT EXISTS edu_class_subject (
    class_subject_id NUMBER(18) PRIMARY KEY,
    school_id        NUMBER(18),
    class_id         NUMBER(18),
    user_id          NUMBER(18),
    subject_id       NUMBER(8),
    term_id          NUMBER(8),
    sms_mark         VARCHAR2(10),
    use_flag         NUMBER(4),
    syn_status       NUMBER(4)
);

-- History of edu_class_subject (copied from it by insert ... select): LogDao.
CREATE TABLE IF NOT EXISTS log_edu_class_subject (
    id               NUMBER(18) PRIMARY KEY,
    class_subject_id NUMBER(18),
    school_id        NUMBER(18),
    class_id         NUMBER(18),
    user_id          NUMBER(18),
    subject_id       NUMBER(8),
    term_id          NUMBER(8),
    sms_mark         VARCHAR2(10),
    use_flag         NUMBER(4),
    operator_source  NUMBER(4),
    operator         VARCHAR2(50),
    optype           NUMBER(4)
);

-- ---------------------------------------------------------------------------------------------
-- Users (user_role '1' student, '2' parent, '3' teacher, '4' school administrator)
-- ---------------------------------------------------------------------------------------------

-- Users: SyncCoreUserDao, StaffBindDao, SchoolDao, SyncCoreDao, SyncJxqDao, LogDao,
-- app.jxq (UserInfoDao, GetUserInfo).
CREATE TABLE IF NOT EXISTS core_user (
    user_id              NUMBER(18) PRIMARY KEY,
    user_name            VARCHAR2(100),
    user_mobile          VARCHAR2(32),
    user_sex             NUMBER(4),
    user_birthday        DATE,
    login_name           VARCHAR2(100),
    login_pwd            VARCHAR2(100),
    user_role            VARCHAR2(4),
    province_id          NUMBER(8),
    city_id              VARCHAR2(64),
    school_id            NUMBER(18),
    class_id             NUMBER(18),
    create_type          NUMBER(4),
    nation_id            NUMBER(8),
    duty_id              NUMBER(8),
    certificate_type     NUMBER(4),
    certificate_number   VARCHAR2(32),
    user_stud_code       VARCHAR2(32),
    user_status          NUMBER(4),
    create_time          DATE,
    picture              VARCHAR2(200),
    mark                 NUMBER(4),
    biz_code             VARCHAR2(32),
    syn_status           NUMBER(4),
    syn_operation_status NUMBER(4),
    br_userid            VARCHAR2(32),
    br_loginname         VARCHAR2(100),
    operbusi_type        NUMBER(4),
    noncmcc_number       VARCHAR2(32),
    message_flag         NUMBER(4),
    mt_flag              NUMBER(4)
);

-- History of core_user (copied from it by insert ... select): SyncCoreUserDao.
CREATE TABLE IF NOT EXISTS log_core_user (
    id                   NUMBER(18) PRIMARY KEY,
    user_id              NUMBER(18),
    user_name            VARCHAR2(100),
    user_mobile          VARCHAR2(32),
    user_sex             NUMBER(4),
    user_birthday        DATE,
    login_name           VARCHAR2(100),
    login_pwd            VARCHAR2(100),
    user_role            VARCHAR2(4),
    province_id          NUMBER(8),
    city_id              VARCHAR2(64),
    school_id            NUMBER(18),
    create_type          NUMBER(4),
    nation_id            NUMBER(8),
    duty_id              NUMBER(8),
    certificate_type     NUMBER(4),
    certificate_number   VARCHAR2(32),
    user_stud_code       VARCHAR2(32),
    user_status          NUMBER(4),
    create_time          DATE,
    picture              VARCHAR2(200),
    mark                 NUMBER(4),
    biz_code             VARCHAR2(32),
    syn_status           NUMBER(4),
    syn_operation_status NUMBER(4),
    br_userid            VARCHAR2(32),
    operbusi_type        NUMBER(4),
    noncmcc_number       VARCHAR2(32),
    class_id             NUMBER(18),
    br_loginname         VARCHAR2(100),
    message_flag         NUMBER(4),
    operator_source      NUMBER(4),
    operator             VARCHAR2(50),
    function             NUMBER(4),
    cre_time             DATE
);

-- Parent-child relations: SyncCoreUserDao, StaffBindDao, SchoolDao, SyncCoreCardDao, LogDao.
CREATE TABLE IF NOT EXISTS core_relation (
    relation_id     NUMBER(18) PRIMARY KEY,
    parent_id       NUMBER(18),
    kid_id          NUMBER(18),
    relation_type   NUMBER(4),
    class_id        NUMBER(18)
);

-- History of core_relation (copied from it by insert ... select): LogDao, SyncCoreUserDao.
CREATE TABLE IF NOT EXISTS log_core_relation (
    id              NUMBER(18) PRIMARY KEY,
    relation_id     NUMBER(18),
    parent_id       NUMBER(18),
    kid_id          NUMBER(18),
    relation_type   NUMBER(4),
    class_id        NUMBER(18),
    operator_source NUMBER(4),
    operator        VARCHAR2(50),
    optype          NUMBER(4)
);

-- Teachers of a school: SyncCoreUserDao.addTeacherUser, SchoolDao.
CREATE TABLE IF NOT EXISTS portal_school_teach (
    teach_id        NUMBER(18) PRIMARY KEY,
    teacher_user_id NUMBER(18),
    profession_id   NUMBER(8),
    teach_name      VARCHAR2(100),
    school_id       NUMBER(18)
);

-- Teachers' message groups (only deleted here): SchoolDao, SyncCoreUserDao.
CREATE TABLE IF NOT EXISTS teacher_group_info (
    user_id         NUMBER(18)
);

-- ---------------------------------------------------------------------------------------------
-- Cards (attendance cards)
-- ---------------------------------------------------------------------------------------------

-- Cards of users: SyncCoreCardDao, StaffBindDao, SchoolDao, SyncCoreUserDao, LogDao.
CREATE TABLE IF NOT EXISTS core_card (
    card_id         NUMBER(18) PRIMARY KEY,
    user_id         NUMBER(18),
    card_code       VARCHAR2(32),
    op_type         NUMBER(4),
    user_name       VARCHAR2(100),
    use_flag        NUMBER(4)
);

-- History of core_card (copied from it by insert ... select): LogDao.
CREATE TABLE IF NOT EXISTS log_core_card (
    card_log_id     NUMBER(18) PRIMARY KEY,
    oper_user_id    NUMBER(18),
    user_id         NUMBER(18),
    op_type         NUMBER(4),
    old_card_code   VARCHAR2(32),
    new_card_code   VARCHAR2(32),
    operator_source NUMBER(4),
    oper_time       DATE
);

-- Card of a student in a class; card_class_id is filled by the database (no insert names it),
-- create_time/op_time are date_to_num() numbers: SyncCoreCardDao, SyncCoreUserDao, StaffBindDao,
-- SchoolDao.
CREATE TABLE IF NOT EXISTS card_class (
    card_class_id   NUMBER(18) GENERATED BY DEFAULT AS IDENTITY PRIMARY KEY,
    card_code       VARCHAR2(32),
    user_id         NUMBER(18),
    user_flag       NUMBER(4),
    class_id        NUMBER(18),
    class_name      VARCHAR2(200),
    create_time     NUMBER(14),
    op_time         NUMBER(14),
    user_name       VARCHAR2(100),
    student_id      VARCHAR2(32)
);

-- Family phones allowed for a card; record_time is a date_to_num() number: SyncCoreCardDao,
-- SchoolDao.
CREATE TABLE IF NOT EXISTS card_famile_relation (
    card_code       VARCHAR2(32),
    student_id      VARCHAR2(32),
    famile_mobile   VARCHAR2(32),
    famile_relation VARCHAR2(20),
    record_time     NUMBER(14),
    user_id         NUMBER(18),
    class_id        NUMBER(18)
);

-- ---------------------------------------------------------------------------------------------
-- Staff bindings (a phone subscribed to a service of an enterprise)
-- ---------------------------------------------------------------------------------------------

-- Bindings: SyncCoreUserDao, StaffBindDao, SyncCoreDao, SchoolDao, SyncCoreCardDao, LogDao.
-- classid holds the class text sent by BOSS, not a class_id.
CREATE TABLE IF NOT EXISTS adc_staff (
    id              NUMBER(18) PRIMARY KEY,
    staff_id        VARCHAR2(32),
    corpaccount     VARCHAR2(32),
    user_id         NUMBER(18),
    staff_name      VARCHAR2(100),
    staff_mobile    VARCHAR2(32),
    function        NUMBER(4),
    user_type       NUMBER(4),
    grade           VARCHAR2(200),
    classid         VARCHAR2(200),
    student_name    VARCHAR2(100),
    student_number  VARCHAR2(32),
    operbusi_type   NUMBER(4),
    noncmcc_number  VARCHAR2(32),
    teacher_name    VARCHAR2(100),
    card_number     VARCHAR2(32),
    optype          NUMBER(4),
    parent_id       NUMBER(18),
    servicesid      VARCHAR2(32),
    staff_type      NUMBER(4),
    school_id       NUMBER(18),
    school_biz_code VARCHAR2(32),
    city_id         VARCHAR2(64),
    productid       VARCHAR2(32),
    servicesname    VARCHAR2(100),
    pkgseq1         VARCHAR2(64)
);

-- Bindings of CP partners: SyncCPDao.addCPStaffBindInfo.
CREATE TABLE IF NOT EXISTS cp_adc_staff (
    id              NUMBER(18) PRIMARY KEY,
    staff_id        VARCHAR2(32),
    corpaccount     VARCHAR2(32),
    user_id         NUMBER(18),
    staff_name      VARCHAR2(100),
    staff_mobile    VARCHAR2(32),
    function        NUMBER(4),
    user_type       NUMBER(4),
    grade           VARCHAR2(200),
    classid         VARCHAR2(200),
    student_name    VARCHAR2(100),
    student_number  VARCHAR2(32),
    operbusi_type   NUMBER(4),
    noncmcc_number  VARCHAR2(32),
    teacher_name    VARCHAR2(100),
    card_number     VARCHAR2(32),
    optype          NUMBER(4),
    parent_id       NUMBER(18),
    servicesid      VARCHAR2(32),
    staff_type      NUMBER(4),
    school_id       NUMBER(18),
    school_biz_code VARCHAR2(32),
    city_id         VARCHAR2(64)
);

-- Binding changes queued for CP partners: SyncCPDao.syncStaffToCP.
CREATE TABLE IF NOT EXISTS sync_cp_staff (
    id              NUMBER(18) PRIMARY KEY,
    staff_id        VARCHAR2(32),
    corpaccount     VARCHAR2(32),
    user_id         NUMBER(18),
    staff_name      VARCHAR2(100),
    staff_mobile    VARCHAR2(32),
    function        NUMBER(4),
    user_type       NUMBER(4),
    grade           VARCHAR2(200),
    classid         VARCHAR2(200),
    student_name    VARCHAR2(100),
    student_number  VARCHAR2(32),
    operbusi_type   NUMBER(4),
    noncmcc_number  VARCHAR2(32),
    teacher_name    VARCHAR2(100),
    card_number     VARCHAR2(32),
    optype          NUMBER(4),
    parent_id       NUMBER(18),
    servicesid      VARCHAR2(32)
);

-- Every staff order received (written before it is checked): SyncCoreUserDao.addStaffLong.
CREATE TABLE IF NOT EXISTS log_adc_staff (
    id              NUMBER(18) PRIMARY KEY,
    staff_id        VARCHAR2(32),
    corpaccount     VARCHAR2(32),
    user_id         NUMBER(18),
    staff_name      VARCHAR2(100),
    staff_mobile    VARCHAR2(32),
    function        NUMBER(4),
    user_type       NUMBER(4),
    grade           VARCHAR2(200),
    classid         VARCHAR2(200),
    student_name    VARCHAR2(100),
    student_number  VARCHAR2(32),
    operbusi_type   NUMBER(4),
    noncmcc_number  VARCHAR2(32),
    teacher_name    VARCHAR2(100),
    card_number     VARCHAR2(32),
    optype          NUMBER(4),
    servicesid      VARCHAR2(32),
    productid       VARCHAR2(32),
    pkgseq1         VARCHAR2(64),
    oprseq          VARCHAR2(64)
);

-- Outcome of each user order (user_role kept as text like core_user): LogDao.
CREATE TABLE IF NOT EXISTS log_user_order (
    id              NUMBER(18) PRIMARY KEY,
    user_id         NUMBER(18),
    user_name       VARCHAR2(100),
    mobile          VARCHAR2(32),
    optype          NUMBER(4),
    school_id       NUMBER(18),
    school_name     VARCHAR2(200),
    class_id        NUMBER(18),
    class_name      VARCHAR2(200),
    city_id         VARCHAR2(64),
    city_name       VARCHAR2(100),
    optime          DATE,
    create_time     DATE,
    user_role       VARCHAR2(4),
    remarks         VARCHAR2(500),
    ec_code         VARCHAR2(32),
    servicesid      VARCHAR2(32),
    operator        VARCHAR2(50),
    operator_source NUMBER(4),
    statistics_type NUMBER(4)
);

-- Orders imported for BOSS confirmation (rows come from outside): SyncCoreUserDao,
-- BusinessOrderServer.
CREATE TABLE IF NOT EXISTS t_import_user (
    serialid        VARCHAR2(64),
    servicesid      VARCHAR2(32),
    clas            VARCHAR2(200),
    grade           VARCHAR2(200),
    function        NUMBER(4),
    cardnumber      VARCHAR2(32),
    corpaccount     VARCHAR2(32),
    optype          NUMBER(4),
    usertype        NUMBER(4),
    studentnumber   VARCHAR2(32),
    staffname       VARCHAR2(100),
    staffmobile     VARCHAR2(32),
    productid       VARCHAR2(32),
    op_status       NUMBER(4),
    op_result       VARCHAR2(500),
    boss_rsp_code   VARCHAR2(10)
);

-- Rejected requests (field check failures): AdcErrorParameterDAO.
CREATE TABLE IF NOT EXISTS adc_errorparameter_log (
    errorparameterid NUMBER(18) PRIMARY KEY,
    corpaccount      VARCHAR2(32),
    serviceid        VARCHAR2(32),
    mobile           VARCHAR2(20),
    error_message    VARCHAR2(1000),
    log_flag         NUMBER(4),
    create_time      DATE,
    optype           NUMBER(4),
    corp_eccity      VARCHAR2(64)
);

-- Keys of the analysis service (key_status 0 is usable): FixednessDao.
CREATE TABLE IF NOT EXISTS adc_analysis_key (
    id              NUMBER(18) PRIMARY KEY,
    servicesname    VARCHAR2(100),
    anal_key        VARCHAR2(256),
    key_status      NUMBER(4)
);

-- ---------------------------------------------------------------------------------------------
-- Partners and the JXQ sync queue
-- ---------------------------------------------------------------------------------------------

-- CP partners and their enterprises: SyncCPDao.getCpEcCode.
CREATE TABLE IF NOT EXISTS global_partner (
    id              NUMBER(18) PRIMARY KEY
);

CREATE TABLE IF NOT EXISTS global_partner_ser (
    partner_id      NUMBER(18),
    status          NUMBER(4),
    sync_mobile     NUMBER(4)
);

CREATE TABLE IF NOT EXISTS cp_corp_relation (
    partner_id      NUMBER(18),
    ec_code         VARCHAR2(32)
);

-- Users queued for the JXQ platform (op_type 1 add, 2 delete, 3 update): SyncJxqDao.
CREATE TABLE IF NOT EXISTS tmp_sync_jxq_user (
    id               NUMBER(18) PRIMARY KEY,
    user_id          NUMBER(18),
    province_name    VARCHAR2(50),
    city_name        VARCHAR2(100),
    district_name    VARCHAR2(100),
    school_name      VARCHAR2(200),
    class_name       VARCHAR2(200),
    year_            VARCHAR2(10),
    xxt_p_userid     VARCHAR2(32),
    xxt_p_login_name VARCHAR2(100),
    xxt_p_pwd        VARCHAR2(100),
    p_user_name      VARCHAR2(100),
    xxt_s_userid     VARCHAR2(32),
    xxt_s_login_name VARCHAR2(100),
    xxt_s_pwd        VARCHAR2(100),
    s_user_name      VARCHAR2(100),
    mobile           VARCHAR2(32),
    role             VARCHAR2(4),
    op_type          NUMBER(4),
    user_type        NUMBER(4),
    status           NUMBER(4),
    op_time          DATE,
    approvedfont     VARCHAR2(500)
);

-- ---------------------------------------------------------------------------------------------
-- 10086 complaint work sheets (all times are kept as the text received)
-- ---------------------------------------------------------------------------------------------

-- Work sheets: TJ10086Dao.
CREATE TABLE IF NOT EXISTS core_complaint (
    id               NUMBER(18) PRIMARY KEY,
    sheettype        NUMBER(4),
    serialno         VARCHAR2(64),
    sersupplier      VARCHAR2(100),
    sercaller        VARCHAR2(100),
    callerpwd        VARCHAR2(100),
    calltime         VARCHAR2(32),
    attachref        VARCHAR2(1000),
    sendcorp         VARCHAR2(200),
    sendperson       VARCHAR2(100),
    senddepart       VARCHAR2(200),
    sendcontact      VARCHAR2(100),
    sendtime         VARCHAR2(32),
    acceptcorp       VARCHAR2(200),
    coordcorp        VARCHAR2(200),
    urgent           VARCHAR2(32),
    deadline1        VARCHAR2(32),
    deadline2        VARCHAR2(32),
    crmserialno      VARCHAR2(64),
    complaintype     VARCHAR2(200),
    usertype         NUMBER(4),
    userlevel        VARCHAR2(32),
    faulttitle       VARCHAR2(500),
    faultoccurtime   VARCHAR2(32),
    customername     VARCHAR2(100),
    compcalling      VARCHAR2(32),
    compcalled       VARCHAR2(32),
    complocation     VARCHAR2(500),
    compdescription  VARCHAR2(4000),
    terminal         VARCHAR2(200),
    recompnum        VARCHAR2(32),
    handlenotes      VARCHAR2(4000),
    urgentdesc       VARCHAR2(500),
    complaintypedesc VARCHAR2(500),
    usertypedesc     VARCHAR2(500),
    accepttype       VARCHAR2(32),
    acceptstaff      VARCHAR2(100),
    userphone1       VARCHAR2(32),
    userphone2       VARCHAR2(32),
    managerno        VARCHAR2(32),
    faxno            VARCHAR2(32),
    contractname     VARCHAR2(100),
    email            VARCHAR2(100),
    contracttype     VARCHAR2(32),
    address          VARCHAR2(500),
    usercity         VARCHAR2(100),
    servicecity      VARCHAR2(100),
    complainroute    VARCHAR2(100),
    serviceprovider  VARCHAR2(200),
    complainttype    NUMBER(4),
    op_time          DATE,
    operator         VARCHAR2(50)
);

-- One row per work sheet operation (type 0 new .. 5 returned): TJ10086Dao.addLogComplaint.
CREATE TABLE IF NOT EXISTS log_complaint (
    id               NUMBER(18) PRIMARY KEY,
    sheettype        NUMBER(4),
    serialno         VARCHAR2(64),
    sersupplier      VARCHAR2(100),
    sercaller        VARCHAR2(100),
    callerpwd        VARCHAR2(100),
    calltime         VARCHAR2(32),
    attachref        VARCHAR2(1000),
    sendcorp         VARCHAR2(200),
    sendperson       VARCHAR2(100),
    senddepart       VARCHAR2(200),
    sendcontact      VARCHAR2(100),
    sendtime         VARCHAR2(32),
    acceptcorp       VARCHAR2(200),
    coordcorp        VARCHAR2(200),
    urgent           VARCHAR2(32),
    deadline1        VARCHAR2(32),
    deadline2        VARCHAR2(32),
    crmserialno      VARCHAR2(64),
    complaintype     VARCHAR2(200),
    usertype         NUMBER(4),
    userlevel        VARCHAR2(32),
    faulttitle       VARCHAR2(500),
    faultoccurtime   VARCHAR2(32),
    customername     VARCHAR2(100),
    compcalling      VARCHAR2(32),
    compcalled       VARCHAR2(32),
    complocation     VARCHAR2(500),
    compdescription  VARCHAR2(4000),
    terminal         VARCHAR2(200),
    recompnum        VARCHAR2(32),
    handlenotes      VARCHAR2(4000),
    urgentdesc       VARCHAR2(500),
    complaintypedesc VARCHAR2(500),
    usertypedesc     VARCHAR2(500),
    accepttype       VARCHAR2(32),
    acceptstaff      VARCHAR2(100),
    userphone1       VARCHAR2(32),
    userphone2       VARCHAR2(32),
    managerno        VARCHAR2(32),
    faxno            VARCHAR2(32),
    contractname     VARCHAR2(100),
    email            VARCHAR2(100),
    contracttype     VARCHAR2(32),
    address          VARCHAR2(500),
    usercity         VARCHAR2(100),
    servicecity      VARCHAR2(100),
    complainroute    VARCHAR2(100),
    serviceprovider  VARCHAR2(200),
    resendreason     VARCHAR2(1000),
    canceladvice     VARCHAR2(1000),
    suggestion       VARCHAR2(1000),
    urgeadvice       VARCHAR2(1000),
    closecorp        VARCHAR2(200),
    closeperson      VARCHAR2(100),
    closedepart      VARCHAR2(200),
    closecontact     VARCHAR2(100),
    closetime        VARCHAR2(32),
    satisfaction     NUMBER(4),
    closeadvice      VARCHAR2(1000),
    type             NUMBER(4)
);

-- ---------------------------------------------------------------------------------------------
-- Functions the Oracle database provides
-- ---------------------------------------------------------------------------------------------

-- date_to_num(date): a date as a number (seconds since 1970-01-01 UTC), as card_class and
-- card_famile_relation store it: SyncCoreCardDao, SyncCoreUserDao.insertCardClass.
CREATE ALIAS IF NOT EXISTS date_to_num DETERMINISTIC AS $$
Long dateToNum(java.sql.Timestamp d) {
    return d == null ? null : Long.valueOf(d.getTime() / 1000L);
}
$$;

-- Last number handed out per serial type, for get_generation_number.
CREATE TABLE IF NOT EXISTS serial_generation (
    serial_type     VARCHAR2(64) PRIMARY KEY,
    current_no      NUMBER(18) NOT NULL
);

-- get_generation_number(serial_type): the next number of that type (1, 2, 3, ...), as text; a
-- null or empty type counts as type '-'. The counter row stays locked until the caller's
-- transaction ends. Called as {? = call get_generation_number(?)} by
-- BusinessOrderClient.getSerialnumber.
CREATE ALIAS IF NOT EXISTS get_generation_number AS $$
String next(java.sql.Connection con, String serialType) throws java.sql.SQLException {
    String type = serialType == null || serialType.isEmpty() ? "-" : serialType;
    try (java.sql.PreparedStatement up = con.prepareStatement(
            "update serial_generation set current_no = current_no + 1 where serial_type = ?")) {
        up.setString(1, type);
        if (up.executeUpdate() == 0) {
            try (java.sql.PreparedStatement ins = con.prepareStatement(
                    "insert into serial_generation (serial_type, current_no) values (?, 1)")) {
                ins.setString(1, type);
                ins.executeUpdate();
            }
        }
    }
    try (java.sql.PreparedStatement q = con.prepareStatement(
            "select current_no from serial_generation where serial_type = ?")) {
        q.setString(1, type);
        try (java.sql.ResultSet rs = q.executeQuery()) {
            rs.next();
            return rs.getString(1);
        }
    }
}
$$;
