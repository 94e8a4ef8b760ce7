/*
 * Binds and unbinds parent and teacher subscription records against the school user tables, and
 * keeps an audit trail of each change. staffBind is the entry point: it logs the batch, resolves
 * each record's school from its corporate account code, validates the record, then sends it by
 * operation type to addStaffBind, deleteStaffBind or StaffBindDao.updateStaffBind. Those handlers
 * create or delete core_user, core_relation, card and adc_staff rows, and copy user rows into
 * log_core_user before the change. Instance fields (schoolId, cityId, classId, className, scName,
 * cityName and the teacher grade and class ids) carry one record's state between these calls, so
 * one instance handles one record at a time. The remaining methods are lookups for school, grade,
 * class and subject ids, and status updates for rows in t_import_user.
 */
package app.br.dao;

import app.br.bean.AdcAccount;
import app.br.bean.EduClassSubject;
import app.br.bean.ParentStudentInfo;
import app.br.bean.TeacherInfo;
import app.br.bean.UserBind;

import common.BaseDAO;
import common.ConnPoolHandler;
import common.DaoException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import util.Constant;
import util.DateUtil;
import util.Log;

import xxt.ice.ServiceLogCenterClient;
import xxt.ice.ServiceNumCenterClient;

public class SyncCoreUserDao extends BaseDAO{

	//学校id
	public  long schoolId=0;
	//地市代码
	public String cityId="";
	//班级id
	private long classId=0;
	
	/**
	 * Looked up from cityId by addStaffBind and deleteStaffBind just before their staff log rows
	 * are written.
	 */
	public String cityName="";
	private String scName="";
	
	/**
	 * Class label written to the staff log and to ParentStudentInfo; addStaffBind and
	 * deleteStaffBind overwrite it with the teacher-group label for teachers.
	 */
	public String className="";
	

	
	/**
	 * Keeps the record's original class text, because addStaffBind temporarily puts the numeric
	 * class id into the record's class field and must put the text back before writing adc_staff.
	 */
	private String classNumber="";
	
	/**
	 * Year derived from the grade text by setYear and passed on to ParentStudentInfo.
	 */
	private String year="";
	
	/**
	 * Relation label passed to the card-relation insert; addParentStuUser sets it again on every
	 * parent bind.
	 */
	private String rel="父亲";
	
	/**
	 * Class id for a teacher's subject assignment; when it is non-zero after staffBind's lookups,
	 * addStaffBind inserts an edu_class_subject row for it.
	 */
	private long teacherClassId=0;
	/**
	 * Grade id found for a teacher's grade text; staffBind sets it to 0 when the teacher's grade
	 * or class is blank.
	 */
	private long teacherGradeId=0;
	
	/**
	 * Copy of the class label built in addStaffBind for the teacher path.
	 */
	public String teacherClassName="";
	
	/**
	 * Grade id of a parent's student, found by grade name under the resolved school and used to
	 * look up the class.
	 */
	private long gradeId=0;
	//操作来源
	int op=1;
	/**
	 * Operator name copied from each record and passed to every staff log row.
	 */
	String oper="interafce";
	
	int isSum=0;
	
	/**
	 * Processes a batch record by record and never stops the batch for a validation failure: each
	 * rejected record gets a result message and a staff log row with statType 1. The checks run in
	 * a fixed order: user type 1 or 2, corporate account, services id, product id, class and grade
	 * for additions, school found, then grade and class found. Only a record that passes all of
	 * them reaches the dispatch on opType.
	 */
	public List<AdcAccount> staffBind(Connection con,List<AdcAccount> lik) throws DaoException{
		// Declared outside the loop so the catch blocks can still set the result on the record
		// that failed.
		AdcAccount aa=null;
		long id=0;
		// A single log_adc_staff row is written for the whole batch from the first record, and its
		// id is stamped on every record. The list must hold at least one record, because
		// addStaffLong reads element 0.
		id=addStaffLong(con,lik);
		Iterator it=lik.iterator();
		while(it.hasNext()){
			try{
				isSum=0;
				aa=(AdcAccount) it.next();
				aa.setId(id);
				// Clears the school state left by the previous record; otherwise a record whose
				// corporate account matches nothing would inherit the last school found.
				schoolId=0;
				cityId="";
				classId=0;
				scName="";
			
				//操作来源
				op=aa.getOpSource();
				oper=aa.getOperator();
			
				if(aa!=null){
					// Sets schoolId and cityId when core_school has a row for the code; when there
					// is no row they stay 0 and "", and the record falls to the "group
					// unsubscribed or missing" branch.
					getSchoolId(con,aa.getCorpAccount());
					int type=aa.getOpType();
					int userType=aa.getUserType();
					String eccode=aa.getCorpAccount();
					// The staff name is copied into both the student and the teacher name because
					// later inserts pick the name field by role (student for role 1, teacher for
					// roles other than 1 and 2).
					aa.setStudnetName(aa.getStaffName());
					aa.setTeacherName(aa.getStaffName());
					aa.setNoncmccNumber(aa.getStaffMobile());
					// Function 3 is fixed for interface binds; addStaffBind adds card relations
					// only for function 2 or 3, so parent records always qualify.
					aa.setFunction(3);
					String name = aa.getStaffName();
					
					// Accepts only 1 (parent) and 2 (teacher); for example, userType 3 is rejected
					// with the role message.
					if(userType>=1&&userType<=2){
						if(eccode!=null&&!"".equals(eccode)){
							if(aa.getServicesId()!=null&&!"".equals(aa.getServicesId())){
								if(aa.getProductid()!=null&&!"".equals(aa.getProductid())){
									// Class and grade text are checked only for additions (opType
									// 1); updates and deletions skip this check.
									if(type==1){
										if(userType==1){
											// For a parent, a missing class or one longer than 100
											// characters rejects the record. For a teacher the
											// same input is turned into "", so a teacher may bind
											// with no class.
											if(aa.getClas()==null||"".equals(aa.getClas())||aa.getClas().length()>100){
												aa.setResult("班级数据不正确");
												LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, classId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
												continue;
											}
											if(aa.getGrade()==null||"".equals(aa.getGrade())||aa.getGrade().length()>100){
												aa.setResult("年级数据不正确");
												LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, classId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
												continue;
											}
										}else{
											if(aa.getClas()==null||"".equals(aa.getClas())||aa.getClas().length()>100){
												aa.setClas("");
											}
											if(aa.getGrade()==null||"".equals(aa.getGrade())||aa.getGrade().length()>100){
												aa.setGrade("");
											}
										}
									}
									// Null card and student numbers become "" so the later length
									// checks and inserts work on strings.
									aa.setCardNumber(aa.getCardNumber()==null?"":aa.getCardNumber());
									aa.setStudentNumber(aa.getStudentNumber()==null?"":aa.getStudentNumber());
									// Both a school id and a city code are required before any
									// database change is attempted.
									if(schoolId>0&&cityId!=null&&!"".equals(cityId)){
										if(type==1){
											if(userType==1){
												// The grade name is trimmed and its quotes are
												// doubled before it is appended to the query filter,
												// because getGradeID appends that filter to its SQL
												// text as it is.
												gradeId=getGradeID(con, schoolId," and grade_name='"+escapeSql(aa.getGrade().trim())+"'");
												if(gradeId<=0){
													aa.setResult("该学校下不存在此年级，请先创建年级！");
													LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, classId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
													continue;
												}
												classId = getClassID(con,schoolId,gradeId, " and class_name='"+escapeSql(aa.getClas().trim())+"'");
												if(classId<=0){
													aa.setResult("该学校对应的年级下不存在此班级，请先创建班级！");
													LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, classId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
													continue;
												}
											}else{
												// A teacher with both a grade and a class gets a
												// subject assignment in that class. If either is
												// blank, both ids are set to 0 and the teacher is
												// bound only to the teacher group.
												if(!aa.getGrade().equals("")&&!aa.getClas().equals("")){
													teacherGradeId=getGradeID(con, schoolId,  " and grade_name='"+escapeSql(aa.getGrade().trim())+"'");
													if(teacherGradeId<=0){
														aa.setResult("该学校下不存在此年级，请先创建年级！");
														LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, teacherGradeId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
														continue;
													}
												
													teacherClassId = getClassID(con,schoolId, teacherGradeId, " and class_name='"+escapeSql(aa.getClas().trim())+"'");	
													if(teacherClassId<=0){
														aa.setResult("该学校对应的年级下不存在此班级，请先创建班级！");
														LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, teacherClassId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
														continue;
													}
												}else{
													teacherGradeId=0;
													teacherClassId=0;
												}
											}
										}
										// Auto-commit is switched off so the handler's inserts and
										// deletes are committed, or rolled back, together for this
										// one record.
										con.setAutoCommit(false);
										// Operation types: 1 adds, 5 deletes with logging turned
										// on (rm=1), 2 and 3 update through StaffBindDao with flag
										// 1 and 0. Any other type falls through to the success
										// line without changing any data.
										if(type==1){
											//增加
											addStaffBind(con, aa,"");
										}else if(type==5){
											deleteStaffBind(con, aa, 1,schoolId);
										}else if(type==2){
											StaffBindDao.updateStaffBind(con, aa,schoolId,1,cityId);
										}else if (type==3){
											StaffBindDao.updateStaffBind(con, aa,schoolId,0,cityId);
										}
										// Keeps a message the handler already set, such as "user
										// exists" or "user not found"; only a blank result is
										// changed to success.
										if(aa.getResult()==null||aa.getResult().equals("")||aa.getResult().equals("成功"))
											aa.setResult( "成功");
			
										// continue still runs the finally block, so the record's
										// changes are committed before the next record starts.
										continue;
									}else{
										// Id -1 marks a record whose corporate account resolved to
										// no school.
										aa.setId(-1L);
										aa.setResult("该集团已退订或不存在");
										LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, classId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
										continue;
									}
								}else{
									aa.setResult("资费标示不正确");
									LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, classId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
									continue;
								}
							}else{
								aa.setResult("业务标示不正确");
								LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, classId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
								continue;
							}
						}else{
							aa.setResult("集团编号不正确");
							LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, classId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
							continue;
						}
					}else{
						aa.setResult("用户角色只能是1或2");
						LogDao.addStaffLog(con, 0, name, aa.getStaffMobile(), 1, schoolId, scName, classId, className,cityId,cityName, userType+"", aa.getResult(), aa.getCorpAccount(), aa.getServicesId(), oper, op, 1);
						continue;
					}
				}
				}catch(SQLException e){
					aa.setResult( "程序处理错误");
					aa.setCode(3);
					try {
						con.rollback();
					} catch (SQLException e2) {
					}
					// The remote log entry carries the corporate account, the services id and the
					// mobile, so the failed record can be found again.
					ServiceLogCenterClient.LogInterface(1, 1, "adc-139-"+"staffBind", 2, e.getMessage(), aa.getCorpAccount()+"  "+aa.getServicesId()+"  "+aa.getStaffMobile(), "");
					Log.daoErr("SyncCoreUserDao-->staffBind()", e.getMessage());
					continue;
				}catch (DaoException e) {
					aa.setResult( "程序处理错误");
					aa.setCode(3);
					try {
						con.rollback();
					} catch (SQLException e2) {
					}
					ServiceLogCenterClient.LogInterface(1, 1, "adc-139-"+"staffBind", 2, e.getMessage(), aa.getCorpAccount()+"  "+aa.getServicesId()+"  "+aa.getStaffMobile(), "");
					Log.daoErr("SyncCoreUserDao-->staffBind()", e.getMessage());
					continue;
				} 
				finally{
					try {
						con.commit();
					} catch (SQLException e) {
					}
				}
		}
		// Returns the same list, with the result, code and ids now filled in on each record.
		return lik;
	}
	
	/**
	 * 用户绑定（家长或教师）
	 * @param con
	 * @param aa
	 * @param rem
	 * @return
	 * @throws DaoException 
	 */
	private boolean addStaffBind(Connection con,AdcAccount aa,String rem) throws DaoException{
		
		//家长手机号码
		String jmob="";
		//学生手机
		String ymob="";
		// Filled only on the teacher path, where it is sent to SyncJxqDao with type 2.
		TeacherInfo ti=null;
		long parentId=0;
		
	
		SyncCoreClassDao sclass=null;
		int userType=0;
		 long studentId=0;
		
		 //clas对应的班级，grade对应的年级
		 
			
			int bindNum=0;
		// Order matters here: the names and class ids are resolved first, then a check for an
		// existing bind, then creation of the users, then cards, then the teacher's subject. The
		// adc_staff row is written last, so any earlier failure means no adc_staff row, and
		// staffBind rolls back the rest.
		try {
			jmob=aa.getStaffMobile();
			ymob=aa.getStaffMobile();
			String crop=aa.getCorpAccount();
			
			userType =aa.getUserType();
			classNumber=aa.getClas();
			String gr=aa.getGrade();
			// Type 2 joins grade and class text unchanged; for example, grade "2015" and class
			// "03" give "201503".
			className=setClassName(gr,classNumber,2);
			teacherClassName=className;
			cityName=SyncCoreDao.getcityNameById(con,cityId);
			scName=SyncCoreDao.getSchoolNameById(con,schoolId);
			if(userType==2){
				
				//获取教师组ID
				classId=StaffBindDao.getClassIdBySchool(con,schoolId);
				if(classId<=0){
					if(sclass==null)
						sclass=new SyncCoreClassDao();
					classId=sclass.addClass(con, schoolId, constant.DEF_TEACHERNAME, "", 2, 0);
				}
			}
			
			
			
			year=setYear(gr);
			
			//用户手机，绑定关系是否存在
			UserBind ub=StaffBindDao.getUserBindByEMS(con, crop,  ymob, aa.getServicesId(),aa.getProductid());
			// A bind counts as existing only when both its parent id and user id are positive. The
			// early return still runs the finally block, which writes a staff log row carrying the
			// "user exists" remark.
			if(ub!=null)
				if(ub.getParentId()>0&&ub.getUserId()>0){
					aa.setResult("用户已存在");
					rem="用户已存在";
					Log.daoInfo("  --------  ("+crop+"   "+ymob+"   "+aa.getServicesId()+") user There --------  ");
					return true;
				}
			// The numeric class id replaces the class text for the duration of the user and card
			// steps; the original text is put back from classNumber before addStaffBindInfo writes
			// the classid column.
			aa.setClas(classId+"");
				
			if(userType==1){
				
				// The last argument is the bind count from StaffBindDao.isUserBinds;
				// addParentStuUser overwrites it with the new student id.
				studentId=addParentStuUser(con, ymob, jmob, aa, parentId,StaffBindDao.isUserBinds(con, aa, classNumber, jmob));
				rem="".equals(rem)?"家长订购":rem;
				
				
			}else if(userType==2){
				// The record's user type is changed from 2 to 3, which is the core_user teacher
				// role. From here on, addStaffBindInfo and the staff log store 3 for this record.
				aa.setUserType(3);
				userType=3;
				// An existing teacher row with this mobile in the same school is reused, and no
				// new core_user or portal_school_teach row is created for it.
				long teacherId=SyncCoreDao.getUserIdByMob(con, ymob,"3",schoolId);
				if(teacherId<=0){
					// getTeacherId may return an id found in an earlier log row for the mobile;
					// addUser then uses it as the new user id instead of drawing one from the
					// sequence.
					aa.setTeacherId(getTeacherId(con, ymob));
					studentId=addUser(con,aa, "3","",jmob,classId,"");
					addTeacherUser(con, studentId,aa.getTeacherName());
					aa.setUserId(studentId);
					aa.setParentId(studentId);
				}else{
					aa.setUserId(teacherId);
					aa.setParentId(teacherId);
					studentId=teacherId;
				}
						
				
				ti=new TeacherInfo();
				ti.setClassName("");
				ti.setXxtTUserId(aa.getUserId()+"");
				ti.setCityName(cityName);
				ti.setCorpAccount(crop);
				ti.setDistrictName("");
				ti.setMobile(ymob);
				ti.setProvinceName(constant.DEF_CITYNAME);
				ti.setSchoolName(scName);
				ti.setTeacherName(aa.getTeacherName());
				ti.setXxtTLoginName(jmob);
				ti.setYear("");
				ti.setXxtTPwd(constant.DEF_PASSWORD);
				SyncJxqDao.syncJxqAddUser(con, ti,2);
				rem="".equals(rem)?"教师订购":rem;
				className="教师组";
			}
				String num=aa.getStudentNumber();
				String card=aa.getCardNumber();
				
				//无效卡号制空
				if(!Constant.isbool(card))
					card="";
				else{
					if(card.length()<10){
						Log.serviceInfo(card+" 卡号不足10位,制空");
						card="";
					}else if(card.length()>10){
						Log.serviceInfo(card+" 卡号大于10位,制空");
						card="";
					}
				}
				card="0000000000".equals(card)?"":card;
				
				if((Constant.isbool(card)&&card.length()==10&&!"0000000000".equals(card))||"".equals(card)){
					// A card already held by another user is skipped with the "card exists"
					// remark, but the bind itself still goes ahead without a card.
					if(!"".equals(card)&&SyncCoreCardDao.isOneCardByCard(con, card)){
						Log.serviceInfo("card is there  "+schoolId+"  mobild:"+ymob+"  name:"+aa.getStaffName()+"  card:"+card);
						rem="卡号已存在";
					}else{
						aa.setCardNumber(card);
						if(userType==1&&(aa.getFunction()==2||aa.getFunction()==3)){
							// A parent card relation needs a numeric card shorter than 17
							// characters (or no card) and a numeric student number shorter than 20
							// characters. It is inserted only when
							// SyncCoreCardDao.isCardFamileRelation returns true.
							if(((Constant.isNumeric(card)&&card.length()<17)||"".equals(card))&&num!=null&&!"".equals(num)&&Constant.isNumeric(num)&&num.length()<20){
								//判断是否已经存在
								if(SyncCoreCardDao.isCardFamileRelation(con, ymob,card))
									SyncCoreCardDao.addCardRelation(con, card, num, ymob,rel,studentId,classId);
							}
						}
						// Runs for both roles. It adds the card row and, for parents, the
						// card-class link, but only when a card is present and the user id is
						// positive.
						cardManager(con, aa, classId, className,ymob,aa.getFunction());
					}
				}else{
					Log.serviceInfo("card is invalid  "+schoolId+"  mobild:"+ymob+"  name:"+aa.getStaffName()+"  card:"+card);
					rem="卡号无效";
				}
			
				
				
			aa.setClas(classNumber);
			
			
			// Only a teacher who gave a grade and a class that were both found gets a subject
			// assignment, using the default subject and the default term.
			if(userType==3&&teacherClassId!=0){
				//添加老师班级科目
				int subjectId=0;
				boolean flag=false;
				int termId=0;
				String cardCode="";
				subjectId=getDefaultSubject(con, constant.DEF_SUBJECT);
				termId = SyncCoreDao.getTermDefault(con);
				cardCode=getCoreCard(con,aa.getUserId());
				
				EduClassSubject ecs=new EduClassSubject();
				// These narrowing casts assume the school and class ids fit in an int and the
				// subject and term ids fit in a short.
				ecs.setSchoolId((int)schoolId);
				ecs.setClassId((int)teacherClassId);
				ecs.setUserId(aa.getUserId());
				ecs.setSubjectId((short)subjectId);
				ecs.setTermId((short)termId);
				ecs.setSmsMark(constant.DEF_SMSMARK);
				ecs.setUseFlag((short)0);
				addEduClassSubject(con, ecs);
				
			}
			// The school biz code comes from the record itself, while the school id and city code
			// come from the fields set by getSchoolId.
			addStaffBindInfo(con, aa, schoolId,cityId,aa.getBizCode());
			} catch (DaoException e) {
				aa.setResult("程序处理错误");
				rem="程序处理错误";
				aa.setCode(3);
				Log.daoErr("SyncCoreUserDao-->staffBind()", e.getMessage());
				throw new DaoException(e.getMessage());
			}catch (Exception e) {
				aa.setResult("程序处理错误");
				rem="程序处理错误";
				aa.setCode(3);
				Log.daoErr("SyncCoreUserDao-->staffBind()", e.getMessage());
				throw new DaoException(e.getMessage());
			}
			finally{
				String name = "";
				if(userType==1)
					name = aa.getStaffName();
				else
					name = aa.getTeacherName();
				// statType is 3 for a processing error, 2 when the remark mentions a repeated
				// order, and 0 otherwise.
				int statType = 0;
				if(rem.equals("程序处理错误"))
					statType = 3;
				else if(rem.indexOf("多次订购")>-1)
					statType = 2;
				// bindNum stays 0 in this method, so every call writes a staff log row, including
				// the early return and the error paths.
				if(bindNum!=1)
				    LogDao.addStaffLog(con, studentId, name, ymob, 1, schoolId, scName, classId, className,cityId,cityName, userType+"", rem, aa.getCorpAccount(), aa.getServicesId(), oper, op, statType);
			}
		return true;
		
	}
	
	/**
	 * 获取对应教师ID，如果有，就返回，否则为0
	 * @param con
	 * @param mobile
	 * @return
	 * @throws DaoException 
	 */
	private long getTeacherId(Connection con,String mobile) throws DaoException{
		// Returns a user id from log_core_user for this mobile in the teacher role, but only if
		// that id is no longer in core_user. For example, if the logged id 5001 still exists in
		// core_user, the result is 0 and addUser draws a fresh id from the sequence.
		long id=0;
		String sql="select user_id from log_core_user where user_mobile='"+escapeSql(mobile)+"' and user_role='3' and rownum=1 order by id ";
		try{
			id=executeQueryOneRowLong(con, sql);
			long count=0;
			sql="select count(*) from core_user where user_id = "+id;
			count=executeQueryOneRowLong(con, sql);
			if(count>0)
				id=0;
		}catch(Exception e){
			id=0;
			Log.daoErr("SyncCoreUserDao-->getTeacherId()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
		return id;
	}
	
	/**
	 * 增加家长，学生
	 * @param con
	 * @param ymob
	 * @param jmob
	 * @param aa
	 * @param parentId
	 * @param stuId
	 * @return
	 * @throws DaoException
	 */
	private long addParentStuUser(Connection con,String ymob,String jmob,AdcAccount aa,long parentId,long stuId) throws DaoException{
		// Creates the parent (role 2) first and then the student (role 1), both with the same
		// mobile and the same login name. The parentId and stuId arguments are overwritten and
		// their incoming values are not used.
		long userId=stuId;
		
		
		parentId=addUser(con, aa, "2","",jmob,classId,"");
		

		userId=addUser(con, aa, "1","",jmob,classId,"");
		
		aa.setParentId(parentId);
		aa.setUserId(userId);
		//增加关系
		if(userId>0){
			rel="父亲";
			addRelation(con,parentId,userId,1,classId);
			LogDao.addRelationByKidId(con,parentId,userId,1);
			// add log
			addLogCoreUserByUserId(con,parentId,1,aa.getFunction());
		}
		ParentStudentInfo ps=new ParentStudentInfo();
		ps.setClassName(className);
		ps.setXxtSUserId(userId+"");
		ps.setParentName(aa.getStaffName());
		ps.setXxtPUserId(parentId+"");
		ps.setMobile(ymob);
		ps.setProvinceName(constant.DEF_CITYNAME);
		ps.setYear(year);
		ps.setXxtPLoginName(jmob);
		ps.setXxtSLoginName(jmob);
		ps.setXxtSPwd(constant.DEF_PASSWORD);
		ps.setXxtPPwd(constant.DEF_PASSWORD);
		ps.setCityName(cityName);
		ps.setCorpAccount(aa.getCorpAccount());
		ps.setDistrictName("");
		ps.setSchoolName(scName);
		ps.setStudentName(aa.getStudnetName());
		
		// Type 1 sends the parent and student pair to SyncJxqDao, using the class label and year
		// set earlier by addStaffBind.
		SyncJxqDao.syncJxqAddUser(con, ps,1);
		
		return userId;
	}
	
	/**
	 * 拼接班级年级
	 * @param year
	 * @param cn
	 * @throws DaoException 
	 */
	private String setClassName(String year,String cn) throws DaoException{
		// Returns "" when either part is null, empty or the text "null". Otherwise it drops one
		// leading zero from a class with more than one character and appends the class character
		// if it is missing; for example, (" 2015 ", "03") gives "20153班".
		String className="";
		if(year==null||"null".equals(year)||cn==null||"null".equals(cn)
				||"".equals(year)||"".equals(cn))
			return "";
		String temp=year.trim();
		
		String ctemp=cn.trim();
		String tmp="";
		if(ctemp.length()>1){
			tmp=ctemp.substring(0,1);
			if("0".equals(tmp)){
				ctemp=ctemp.substring(1, ctemp.length());
			}
		}
		if(ctemp.indexOf("班")<=-1){
			ctemp+="班";
		}
		className=temp+ctemp;
		return className;
	}
	
	/**
	 * Type 1 normalizes the class exactly as the two-argument form does. Any other type joins the
	 * trimmed grade and class unchanged, so (" 2015", "03 ") with type 2 gives "201503".
	 */
	private String setClassName(String year,String cn,int type) throws DaoException{
		String className="";
		if(year==null||"null".equals(year)||cn==null||"null".equals(cn)
				||"".equals(year)||"".equals(cn))
			return "";
		String temp=year.trim();
		
		String ctemp=cn.trim();
		
		//type为1时去掉班号前导0并补全“班”
		if(type==1){
			String tmp="";
			if(ctemp.length()>1){
				tmp=ctemp.substring(0,1);
				if("0".equals(tmp)){
					ctemp=ctemp.substring(1, ctemp.length());
				}
			}
			if(ctemp.indexOf("班")<=-1){
				ctemp+="班";
			}
			className=temp+ctemp;
		}else{
			className=temp+ctemp;
		}
		return className;
	}
	
	/**
	 * 年级格式，大于等于4位直接截取前4位作为年份
	 * @param gr
	 * @return
	 */
	private String setYear(String gr){
		// A null grade, or one shorter than 4 characters after trimming, falls back to the default
		// year. Otherwise the first four characters are used, so "2015 grade" gives "2015".
		String year="";
		try{
			if(gr==null){
				year=constant.DEF_YEAR;
				return year;
			}
			gr=gr.trim();
			if(gr.length()<4)
				year=constant.DEF_YEAR;
			else
				year=gr.substring(0, 4);
		}catch(Exception e){
			year=constant.DEF_YEAR;
			Log.daoErr("SyncCoreUserDao-->setYear()", e.getMessage());
		}
		return year;
	}
	
	
	/**
	 * 卡号关联班级,用户卡号的增加
	 * @param con
	 * @param aa
	 * @param classId
	 * @param className
	 * @param mobile
	 * @param fun
	 * @throws DaoException
	 */
 
	private void cardManager(Connection con,AdcAccount aa,long classId,String className,String mobile,int fun) throws DaoException{
		// Does nothing unless the record has a card and a positive user id. The core_card row uses
		// flag 2 for user types above 2 (teachers, after the switch to 3) and flag 1 for parents.
		long userId=aa.getUserId();
		String card=aa.getCardNumber();
		if(card!=null&&!"".equals(card)&&userId>0){
			//卡号、用户id 不在core_card表中出现；新加记录 
			Long cardId=0L;
			cardId=SyncCoreCardDao.getCardByCardIdAndUserId(con, card, userId);
			if(cardId<=0){
				SyncCoreCardDao.addCard(con, card, aa.getUserType()>2?2:1, userId, aa.getStaffName());
			}
			// The card-class link is added only for parents whose function is not 1, and only when
			// SyncCoreCardDao.isCardClassByUserId returns true.
			if(aa.getUserType()==1&&fun!=1&&SyncCoreCardDao.isCardClassByUserId(con, userId, card))
				SyncCoreCardDao.addCardClass(con, userId, card, aa.getUserType(), classId, className, aa.getStaffName(),aa.getStudentNumber());
		}
	}
	
	long staffId=0;
	

	
	/**
	 * Deletes a bind found by mobile, corporate account, services id and product id, choosing
	 * among several paths by how many binds the student and the parent have. Every path returns
	 * false, and when rm is 1 the finally block writes one staff log row with the remark of the
	 * path taken, even for early returns.
	 */
	public boolean deleteStaffBind(Connection con,AdcAccount aa,int rm,long schoolId) throws DaoException{

		long kId = 0;
		long pId = 0;
		int role=aa.getUserType();
		String servicesId=aa.getServicesId();
		String mob = aa.getStaffMobile();
		String ecCode=aa.getCorpAccount();
		String productId=aa.getProductid();
		int fun=aa.getFunction();
			
		
		String rem="";
		try {
			//根据号码、集团、业务找到对应家长和用户id
			long liId[]=StaffBindDao.getUserIdByEMRS(con, mob, ecCode, servicesId,productId);
			pId = liId[0];
			kId = liId[1];
			// A missing user is only noted in the remark; the code carries on, and the parent path
			// returns early once it sees the id is not positive.
			if(kId<=0){
				rem="用户不存在";
				aa.setResult("用户不存在");
			}
			aa.setUserId(kId);
			aa.setParentId(pId);
			long num=0;
			// Any role other than 1 is handled as a teacher. The user is snapshotted into
			// log_core_user first, then removed from every table that refers to it, ending with
			// the core_user row itself.
			if(role != 1){
				if(kId>0){
					
					
					//放用户log
					addLogCoreUserByUserId(con,kId,2,fun);
					SyncJxqDao.syncJxqAddUser(con, kId, 6);
					LogDao.addClassSubjectByUserId(con, kId, 2);

					//更改班级卡关系
					SyncCoreCardDao.delCardClassByuserId(con, kId);
					LogDao.addCardByUserId(con, kId, 2);
					//删除卡号
					executeUpdate(con,"delete from core_card where user_id="+kId);
					//删除班级对应科目信息
					executeUpdate(con,"delete from edu_class_subject where user_id="+kId);
					//删除班级对应老师信息
					executeUpdate(con,"delete from portal_school_teach where teacher_user_id="+kId);
					//删除班级群组
					executeUpdate(con,"delete from teacher_group_info where user_id = "+kId);
					//删除平台绑定关系
					executeUpdate(con,"delete from adc_staff where user_type=3 and user_id = "+kId);
					//删除用户
					executeUpdate(con,"delete from core_user where user_role='3' and user_id = "+kId);
					// After a teacher is deleted, the log row shows the school's teacher-group
					// class and label.
					classId=StaffBindDao.getClassIdBySchool(con,schoolId);
					className="教师组";
					rem="教师退订";
				}
				return false;
			}

			// Reads the class of this parent and student relation into classId and className, so
			// the staff log shows the class the bind belonged to.
			String sql="select c.class_id, c.class_name from core_class c left join core_relation r on c.class_id = r.class_id where r.parent_id = "+pId+" and r.kid_id = "+kId;
			PreparedStatement ps=null;
			ResultSet rs=null;
			try{
				ps=con.prepareStatement(sql);
				rs=ps.executeQuery();
				if(rs.next()){
					classId = rs.getInt(1);
					className = rs.getString(2);
				}
			}finally{
				freeAll(tcon, ps, rs);
			}
			
			if(pId<=0||kId<=0){
				return false;
			}
			//学生绑定数
			num=StaffBindDao.isUserBinds(con,  kId, 2);
			if(num<=1){
				
				//家长是两个或多于两个学生,删除一个学生,家长班信息不删除！
				long num1=0;
				//家长对应学生数大于1
				num1=StaffBindDao.isUserBinds(con,  pId, 1);
				if(num1>1){
					//放用户log
					addLogCoreUserByUserId(con,kId,2,fun);
					SyncJxqDao.syncJxqAddUser(con, kId, 6);
					//更改班级卡关系
					SyncCoreCardDao.delCardClassByuserId(con, kId);
					//删除Card_Relation
					List<String> li=SyncCoreCardDao.getCardByUserId(con,kId);
					SyncCoreCardDao.delCardRelationByCard(con,li);
					LogDao.addRelationByKidId(con,kId,pId,2);
					//删除关系表
					executeUpdate(con,"delete from core_relation where parent_id = "+pId+" and kid_id="+kId);
					LogDao.addCardByUserId(con, kId, 2);
					executeUpdate(con,"delete from core_card where user_id="+kId);
					
					//删除平台绑定信息--只删除学生的绑定，家长绑定不删除
					executeUpdate(con,"delete from adc_staff where user_id="+kId+" and parent_id="+pId);
					//删除用户
					executeUpdate(con,"delete from core_user where user_role='1' and user_id = "+kId);
					rem="孩子退订";
					return false;
				}
				//家长有孩子，并且订多次产品，修改
				if(StaffBindDao.getStaffSum(con, kId, pId)>1&&StaffBindDao.getUserRelationSum(con,kId,pId)){
					//删除平台绑定信息--只删除学生的绑定，家长绑定不删除
					executeUpdate(con,"delete from adc_staff where user_id="+kId+" and  parent_id="+pId+" and servicesid='"+escapeSql(aa.getServicesId())+"'");
					rem="家长退订";
					return false;
				}
				

				// When a parent user exists for this mobile in the school, both the parent and the
				// student are removed. Because the two were created with the same mobile, the
				// single mobile-keyed log call and the mobile-keyed delete cover both of them.
				if(SyncCoreDao.getUserIdByMob(con, mob,"2",schoolId)>0){
					//退订
					addLogCoreUserByUserMobile(con,mob,2,fun);
					SyncJxqDao.syncJxqAddUser(con, kId, 6);
					SyncJxqDao.syncJxqAddUser(con, pId, 6);
					//更改班级卡关系
					SyncCoreCardDao.delCardClassByuserId(con, kId);
					//删除Card_Relation
					SyncCoreCardDao.delCardRelationByMobile(con,mob,kId);
					LogDao.addRelationByKidId(con,kId,pId,2);
					//删除关系表
					executeUpdate(con,"delete from core_relation where parent_id = "+pId+" and kid_id="+kId);
					LogDao.addCardByUserId(con, kId, 2);
					executeUpdate(con,"delete from core_card where user_id="+kId);
					//删除绑定关系
					executeUpdate(con,"delete from adc_staff where corpaccount='"+escapeSql(ecCode)+"' and user_type=1 and staff_mobile='"+escapeSql(mob)+"'");
					//删除用户
					executeUpdate(con,"delete from core_user where school_id ="+schoolId+" and user_role in ('1','2') and  user_mobile='"+escapeSql(mob)+"'");
					rem="家长退订";
					return false;
				}
				if(SyncCoreDao.getUserIdByMob(con, mob,"1",schoolId)>0){
					//退订
					if(kId>0){
						addLogCoreUserByUserMobile(con,mob,2,fun);
						SyncJxqDao.syncJxqAddUser(con, kId, 6);
						SyncJxqDao.syncJxqAddUser(con, pId, 6);
						//更改班级卡关系
						SyncCoreCardDao.delCardClassByuserId(con, kId);
						//删除Card_Relation
						SyncCoreCardDao.delCardRelationByMobile(con,mob,kId);
						LogDao.addRelationByKidId(con,kId,pId,2);
						//删除关系表
						executeUpdate(con,"delete from core_relation where parent_id = "+pId+" and kid_id="+kId);
						LogDao.addCardByUserId(con, kId, 2);
						executeUpdate(con,"delete from core_card where user_id="+kId);
						//删除绑定关系
						executeUpdate(con,"delete from adc_staff where corpaccount='"+escapeSql(ecCode)+"' and user_type=1 and staff_mobile='"+escapeSql(mob)+"'");
						//删除用户
						executeUpdate(con,"delete from core_user where school_id ="+schoolId+" and user_role in ('1','2') and  user_mobile='"+escapeSql(mob)+"'");
						rem="家长退订";
						return false;
					}else{
						
						// Role is 1 on this path, so the role expression selects '2' and only the
						// parent-role row with this mobile is deleted.
						if(StaffBindDao.isAdcStaffByEMS(con, ecCode, mob, servicesId)){
							//删除用户数据
							executeUpdate(con,"delete from core_user where user_mobile='"+escapeSql(mob)+"' and school_id ="+schoolId+" and user_role = '"+(role==2?3:2)+"'");
							
							//删除绑定数据
							executeUpdate(con,"delete from adc_staff where  corpaccount='"+escapeSql(ecCode)+"' and staff_mobile='"+escapeSql(mob)+"'"+" and servicesid ='"+escapeSql(servicesId)+"'");
							rem="用户退订";
						}
						
						return false;
						
					}
				}
				
				//删除用户关联信息
				if(StaffBindDao.isAdcStaffByEMS(con, ecCode, mob, servicesId)){
					//删除用户数据
					executeUpdate(con,"delete from core_user where user_mobile='"+escapeSql(mob)+"' and school_id ="+schoolId+" and user_role = '"+(role==2?3:2)+"'");
					//删除绑定数据
					executeUpdate(con,"delete from adc_staff where  corpaccount='"+escapeSql(ecCode)+"' and staff_mobile='"+escapeSql(mob)+"'"+" and servicesid ='"+escapeSql(servicesId)+"'");
					rem="用户退订";
				}
				return false;
			}
			//对应孩子数大于1
			else{
				
					//放用户log
					addLogCoreUserByUserId(con,pId,2,fun);
					
					SyncJxqDao.syncJxqAddUser(con, pId, 6);
					
					LogDao.addRelationByKidId(con,kId,pId,2);
					
					SyncCoreCardDao.delCardRelationByMobile(con,mob,kId);
					
					//删除关系表
					executeUpdate(con,"delete from core_relation where parent_id = "+pId+" and kid_id="+kId);
					//获取卡号
					String card=SyncCoreCardDao.getCardByPSId(con, pId, kId);
					
					long cardClassId=SyncCoreCardDao.getCardClassIdByUserId(con,kId,card);
					if(cardClassId>0){
						if(SyncCoreCardDao.isOneCardClassIdByUserId(con,kId))
							executeUpdate(con,"delete from card_class where card_class_id="+cardClassId);
					}
					
					
					
					long cardCodeId=SyncCoreCardDao.getCardIdByUserId(con, kId,card);
					if(cardCodeId>0){
						if(SyncCoreCardDao.isOneCardIdByUserId(con,kId)){
							executeUpdate(con,"delete from core_card where card_id = "+cardCodeId);
							LogDao.addCardByUserIdAndCard(con, kId, card, 2);
						}
					}
					//删除平台绑定信息
					executeUpdate(con,"delete from adc_staff where user_id="+kId+" and parent_id="+pId);
					//删除平台用户信息
					executeUpdate(con,"delete from core_user where user_role='2' and user_id = "+pId);
					executeUpdate(con,"delete from core_user where school_id ="+schoolId+" and user_role='2' and user_mobile = '"+escapeSql(mob)+"'");
					// Runs after the relation row is deleted, so the lookup finds some other
					// parent of the student, not the one just removed.
					updateEndStuInfo(con,kId);
					
					rem="家长退订";
				
			}
		}catch (Exception e) {
			aa.setResult("程序处理错误"); 
			aa.setCode(3);
			rem="程序处理错误";
			Log.daoErr("SyncCoreUserDao-->deleteStaffBind()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
		finally{
			// Only callers passing rm=1 get a staff log row. Operation type 5 is logged as 2, and
			// statType is 3 for an error, 2 for a missing user, 0 otherwise.
			if(rm==1){
				cityName=SyncCoreDao.getcityNameById(con,cityId);
				scName=SyncCoreDao.getSchoolNameById(con,schoolId);
				String name = "";
				if(role!=1)
					name = aa.getTeacherName();
				else
					name = aa.getStaffName();
				int statType = 0;
				if(rem.equals("程序处理错误"))
					statType = 3;
				else if(rem.equals("用户不存在"))
					statType = 2;
				LogDao.addStaffLog(con, kId, name, mob, (aa.getOpType()!=5?aa.getOpType():2), schoolId, scName, classId, className,cityId,cityName, aa.getUserType()+"", rem, aa.getCorpAccount(), aa.getServicesId(), oper, op, statType);
			}
			freeAll(null, pstmt, rs);
		}
		return false;
	}
	
	/**
	 * 家长退订后，用家长的手机、学号、登录名更新学生信息
	 * @param con
	 * @param kidId
	 * @throws DaoException
	 */
	private void updateEndStuInfo(Connection con,long kidId)throws DaoException{
		// Copies the mobile, student code and login name of the student's first remaining parent
		// onto the student row, then snapshots the student into the log with synOpty 3. When no
		// parent is left, parId is 0, the mobile stays "", and the student row is not updated.
		long parId=getParIdByKibId(con, kidId);
		PreparedStatement ps=null;
		ResultSet rs=null;
		String sql="select user_mobile, user_stud_code,login_name from core_user where user_id = "+parId;
		String mobile="";
		String number="";
		String loginName="";
			try{
				ps=con.prepareStatement(sql);
				rs=ps.executeQuery();
				if(rs.next()){
					mobile=rs.getString(1);
					number=rs.getString(2);
					loginName=rs.getString(3);
				}
				// The first statement is released before the update statement is prepared; the
				// update reuses the same variables, which the finally block releases again.
				freeAll(null, ps, rs);
				ps=null;
				if(!(mobile==null||"".equals(mobile))){
					sql="update core_user set user_mobile=?, user_stud_code=?,login_name=? where user_id = ?";
					ps=con.prepareStatement(sql);
					ps.setString(1, mobile);
					ps.setString(2, number);
					ps.setString(3, loginName);
					ps.setLong(4, kidId);
					ps.executeUpdate();
					addLogCoreUserByUserId(con,kidId,3,3);
				}
			}catch(SQLException e){
				Log.daoErr("SyncCoreUserDao-->updateEndStuInfo()", e.getMessage());
				throw new DaoException(e.getMessage());
			}finally{
				freeAll(null, ps, rs);
			}
	
	}
	
	/**
	 * Writes the adc_staff bind row. Its id comes from a sequence and is embedded in the SQL text;
	 * the other 25 values are bound in the order of the column list, so an added column must be
	 * added at the same place in both the column list and the values list.
	 */
	private long addStaffBindInfo(Connection con,AdcAccount aa,long schoolid,String cityId,String schoBizCode) throws DaoException{
		long id=executeQueryOneRowLong(con, "select adc_staff_id.nextval from dual");
		
		String sql = "insert into adc_staff " +
				"(id,staff_id, corpaccount, user_id, staff_name, staff_mobile, function, user_type, grade, " +
				"classid, student_name, student_number, operbusi_type, noncmcc_number, teacher_name, card_number," +
				" optype,parent_id,servicesid,staff_type,school_id,school_biz_code,city_id,productid,servicesname,PkgSeq1)" +
				
				"values("+id+",?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		List listPramt = new LinkedList();
		try {
			listPramt.add(aa.getStaffId());
			listPramt.add(aa.getCorpAccount());
			listPramt.add(aa.getUserId()+"");
			String name = aa.getStaffName();
			// The staff_name column holds the staff name for parents and the teacher name for
			// every other user type.
			if(aa.getUserType()!=1)
				name = aa.getTeacherName();
			listPramt.add(name);
			listPramt.add(aa.getStaffMobile());
			listPramt.add(aa.getFunction()+"");
			listPramt.add(aa.getUserType()+"");
			listPramt.add(aa.getGrade());
			listPramt.add(aa.getClas());
			listPramt.add(aa.getStudnetName());
			listPramt.add(aa.getStudentNumber());
			listPramt.add(aa.getOperbusiType()+"");
			listPramt.add(aa.getNoncmccNumber());
			listPramt.add(aa.getTeacherName());
			listPramt.add(aa.getCardNumber());
			// Operation type 4 is stored as 3 and type 5 as 2; for example, a delete request with
			// opType 5 is recorded with optype 2.
			int temp=aa.getOpType();
			if(temp==4)
				temp=3;
			else if(temp==5)
				temp=2;
			listPramt.add(temp+"");
			listPramt.add(aa.getParentId()+"");
			listPramt.add(aa.getServicesId());
			listPramt.add(aa.getStaffType()+"");
			listPramt.add(schoolid+"");
			listPramt.add(schoBizCode);
			listPramt.add(cityId);
			listPramt.add(aa.getProductid());
			listPramt.add(aa.getServiceName());
			listPramt.add(aa.getPkgSeq());
			
			executeUpdate(con,sql,listPramt);
		} catch (Exception e) {
			Log.daoErr("SyncCoreUserDao-->addStaffBindInfo()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
		return id;
	}
	
	/**
	 * Writes one log_adc_staff row describing the batch, using only the first record, and returns
	 * its id. Values are quote-escaped, and a null field is stored as the text "null" because
	 * escapeSql uses String.valueOf.
	 */
	public long addStaffLong(Connection con,List<AdcAccount> li) throws DaoException{
		long id=executeQueryOneRowLong(con, "select log_adc_staff_id.nextval from dual");
		AdcAccount aa=li.get(0);
		int temp=aa.getOpType();
		if(temp==4)
			temp=3;
		else if(temp==5)
			temp=2;
		String addlog="insert into log_adc_staff (id,staff_id, corpaccount, user_id, staff_name, " +
		"staff_mobile, function, user_type, grade, classid, student_name, student_number, operbusi_type," +
		" noncmcc_number, teacher_name, card_number, optype,servicesId,productid,pkgseq1,oprseq) values(";
		addlog +=id+",1,'"+escapeSql(aa.getCorpAccount())+"'"+",'"+aa.getUserId()+"'"+",'"+escapeSql(aa.getStaffName())+"','"+escapeSql(aa.getStaffMobile())+"'" +
				",'"+aa.getFunction()+"','"+aa.getUserType()+"','"+escapeSql(aa.getGrade())+"'"+",'"+escapeSql(aa.getClas())+"','"+escapeSql(aa.getStudnetName())+"'" +
						",'"+escapeSql(aa.getStudentNumber())+"','"+escapeSql(aa.getOperbusiType())+"','"+escapeSql(aa.getNoncmccNumber())+"'"+",'"+escapeSql(aa.getTeacherName())+"','"+escapeSql(aa.getCardNumber())+"'" +
								",'"+temp+"'"+",'"+escapeSql(aa.getServicesId())+"','"+escapeSql(aa.getProductid())+"'" +
										",'"+escapeSql(aa.getPkgSeq())+"','"+escapeSql(aa.getOprseq())+"')";
		executeUpdate(con,addlog);

		return id;
		
	}
	
	
	/**
	 * 通过父母的id获取孩子的id
	 * @param con
	 * @param parId
	 * @return
	 * @throws DaoException 
	 */
	public static long getKibIdByParId(Connection con, long parId) throws DaoException{
		// Returns the kid id of the first relation row found for this parent, or 0 when the parent
		// has none.
		String sql = "select kid_id from core_relation where parent_id =?";
		long kidId = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			pstmt = con.prepareStatement(sql);
			pstmt.setLong(1, parId);
			rs = pstmt.executeQuery();
			if(rs.next()){
				kidId = rs.getLong(1);
			}
		}catch(Exception e){
			Log.daoErr("SyncCoreUserDao-->getKibIdByParId()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freeAll(null, pstmt, rs);
		}
		return kidId;
	}
	
	/**
	 * 通过孩子的id获取父母的id
	 * @param con
	 * @param kidId
	 * @return
	 * @throws DaoException 
	 */
	public static long getParIdByKibId(Connection con,long kidId) throws DaoException{
		// Returns the parent id of the first relation row found for this kid, or 0 when none
		// exists; updateEndStuInfo depends on this 0.
		String sql = "select parent_id from core_relation where kid_id =?";
		long parId = 0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			pstmt = con.prepareStatement(sql);
			pstmt.setLong(1, kidId);
			rs = pstmt.executeQuery();
			if(rs.next()){
				parId = rs.getLong(1);
			}
		}catch(Exception e){
			Log.daoErr("SyncCoreUserDao-->getParIdByKibId()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freeAll(null, pstmt, rs);
		}
		return parId;
	}
	
	/**
	 * add core relation 
	 * @param con
	 * @param parId
	 * @param kid
	 * @param rel
	 * @param classId
	 * @throws DaoException 
	 */
	private void addRelation(Connection con,long parId,long kid,int rel,long classId) throws DaoException{
		
		// The relation id comes from a sequence and is written both into core_relation and into
		// its log_core_relation row, which records source 1, operator "interface" and optype 1.
		String sql="select core_relation_id.nextval from dual";
		long relationId=0;
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			if(relationId<=0){
				pstmt = con.prepareStatement(sql);
				rs=pstmt.executeQuery();
				if(rs.next())
					relationId=rs.getLong(1);
				freePreStatement(pstmt);
				pstmt=null;
			}
			sql = "insert into core_relation (relation_id,parent_id, kid_id, relation_type, class_id)"+
			"values("+relationId+",?,?,?,?)";
			List li = new LinkedList();
			li.add(parId+"");
			li.add(kid+"");
			li.add(rel+"");
			li.add(classId+"");
			
			executeUpdate(con, sql,li);
			
			sql="insert into log_core_relation(id,relation_id, parent_id, kid_id, relation_type, class_id, operator_source, operator,optype)" +
					"values(log_core_relation_ID.nextval,"+relationId+","+parId+","+kid+","+rel+","+classId+",1,'interface',1)";
			executeUpdate(con,sql);
		}
		catch(Exception e){
			Log.daoErr("SyncCoreUserDao-->addRelation()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}
	
	/**
	 * add core user 
	 * @param con -- 数据库连接
	 * @param aa -- 用户数据
	 * @param userRole -- 用户角色
	 * @param bizCode
	 * @param loginnName -- 登录名
	 * @param classId -- 班级id
	 * @param schoolName -- 学校名称
	 * @return --userId
	 * @throws DaoException 
	 */
	public long addUser(Connection con,AdcAccount aa,String userRole,String bizCode,String loginnName,long classId,String schoolName) throws DaoException{
		// Uses the record's teacher id as the new user id when it is positive, otherwise the next
		// core_user sequence value. The school and city come from the instance fields, not from
		// the parameters, so getSchoolId must have run first.
		String sql="select core_user_id.nextval from dual";
		long userId=aa.getTeacherId();
		String code="";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			if(userId<=0){
				pstmt = con.prepareStatement(sql);
				rs = pstmt.executeQuery();
				if(rs.next())
					userId=rs.getLong(1);
				freePreStatement(pstmt);
				pstmt=null;
			}
			
			String name = "";
			// Role 1 takes the student name, role 2 the staff name, and any other role the teacher
			// name.
			if(userRole.equals("1"))
				name = aa.getStudnetName();
			else if(userRole.equals("2"))
				name = aa.getStaffName();
			else
				name = aa.getTeacherName();
			String mobile=aa.getStaffMobile();
			String stunum=aa.getStudentNumber();
			if(stunum==null||("null".equals(stunum)))
				stunum="";
			boolean falg=false;
			int userState=0;
			// Only role 4 checks isAdminName: a match sets user_status to 3, and the student-name
			// field is stored as br_loginname.
			if("4".equals(userRole))
				falg = isAdminName(con,aa.getStaffName());
			userState = falg?3:0;
				
			// Teachers and parents get a biz code from the service-number client. A
			// RuntimeException there is only logged, and the user is inserted with an empty biz
			// code.
			if("3".equals(userRole)||"2".equals(userRole)){
				try{
					code = ServiceNumCenterClient.getMaxSchoolServiceNum((int)schoolId);
					Log.serviceInfo("schoolId:"+schoolId+"  mobile:"+aa.getStaffMobile()+"  user-role:"+userRole+"  user-bizcode:"+code);
				}catch(RuntimeException e){
					Log.daoErr("SyncCoreUserDao-->addUser()-- ice ", e.getMessage());
				}
			}
			
			int temp=aa.getOpType();
			if(temp==4)
				temp=3;
			else if(temp==5)
				temp=2;
			String brLoginName="";
			if("4".equals(userRole))
				brLoginName=aa.getStudnetName();
			
			int mtFlag=0;
			// mt_flag is 2 for teachers (role 3) and 0 for every other role.
			if("3".equals(userRole))
				mtFlag=2;
			sql=" insert into core_user (user_id,user_name,  user_mobile,user_sex,  user_birthday, login_name, login_pwd,  user_role, province_id, city_id," +
					" school_id, create_type, nation_id, duty_id, certificate_type, certificate_number,user_stud_code, user_status, create_time, picture, mark, " +
					"biz_code, syn_status, syn_operation_status, br_userid,operbusi_type,noncmcc_number,class_id,br_loginname,message_flag,mt_flag)" +
					"values("
					+userId+",'"+escapeSql(name)+"','"+escapeSql(mobile)+"',2,sysdate,'"+escapeSql(loginnName)+"',"
					+" '"+constant.DEF_PASSWORD+"','"+userRole+"',"+0+",'"+cityId+"',"+schoolId+","
					+" "+1+","+1+","+1+","+1+","+1+","
					+" '"+escapeSql(stunum)+"',"+userState+",sysdate,'',"+0+","
					+" '"+escapeSql(code)+"',"+0+","+temp+",'"+escapeSql(aa.getStaffId())+"',"+aa.getOperbusiType()+","
					+" '"+escapeSql(aa.getNoncmccNumber())+"',"+classId+",'"+escapeSql(brLoginName)+"',"+0+","+mtFlag+")";
			pstmt = con.prepareStatement(sql);
			pstmt.executeUpdate();
			
			// Only role 4 is synced to SyncJxqDao here; if the city name is empty, a fixed default
			// city name is sent instead.
			if("4".equals(userRole)){
				TeacherInfo ti=new TeacherInfo();
				ti.setClassName("");
				ti.setXxtTUserId(userId+"");
				ti.setCityName("".equals(cityName)?"天津":cityName);
				ti.setCorpAccount(aa.getCorpAccount());
				ti.setDistrictName("");
				ti.setMobile(aa.getStaffMobile());
				ti.setProvinceName(constant.DEF_CITYNAME);
				ti.setSchoolName(schoolName);
				ti.setTeacherName(aa.getTeacherName());
				ti.setXxtTLoginName(aa.getStaffMobile());
				ti.setYear("");
				ti.setXxtTPwd(constant.DEF_PASSWORD);
				SyncJxqDao.syncJxqAddUser(con, ti,2);
			}
			// Every new user is snapshotted into log_core_user with synOpty 1 (add).
			addLogCoreUserByUserId(con,userId,1,aa.getFunction());
			
			
		}
		catch(Exception e){
			e.printStackTrace();
			Log.daoErr("SyncCoreUserDao-->addUser()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freeAll(null, pstmt, rs);
		}
		
		return userId;
	}
	
	
	/**
	 * True when at least one role-4 user already has the trimmed name as its br_loginname.
	 */
	private boolean isAdminName(Connection con,String name) throws DaoException{
		String sql="select count(0) from core_user where user_role='4' and br_loginname='"+escapeSql(name.trim())+"'";
		PreparedStatement ps=null;
		ResultSet rs=null;
		boolean falg=false;
		try{
			ps=con.prepareStatement(sql);
			rs=ps.executeQuery();
			if(rs.next()){
				falg=rs.getInt(1)>0?true:false;
			}
		}catch(SQLException e){
			Log.daoErr("SyncCoreUserDao-->isAdminName()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freeAll(null, ps, rs);
		}
		return falg;
	}
	
	
	/**
	 * 添加教师
	 * @param con
	 * @param userId -- 用户id
	 * @param teacherName -- 老师姓名
	 * @throws DaoException 
	 */
	public void addTeacherUser(Connection con,long userId,String teacherName) throws DaoException{
		
		// The school id comes from the instance field; the profession id is fixed at 0.
		String sql=" insert into portal_school_teach (teach_id,teacher_user_id, profession_id, teach_name,school_id)"+
				"values(portal_school_teach_id.nextval,?,0,?,?)";
		List li=new LinkedList();
		try{
			li.add(userId+"");
			li.add(teacherName);
			li.add(schoolId+"");
			
			executeUpdate(con, sql,li);
		}
		catch(RuntimeException e){
			Log.daoErr("SyncCoreUserDao-->addTeacherUser()", e.getMessage());
			throw new DaoException(e.getMessage());
		}
	}
	
	
	/**
	 * 通过集团编码获取学校id和地市代码
	 * @param con 
	 * @param ecCode -- 集团编码
	 * @throws DaoException 
	 */
	public void getSchoolId(Connection con,String ecCode) throws DaoException{
		// Sets the schoolId and cityId fields as a side effect. If several schools share the code,
		// the last row read wins; if none does, the fields keep their previous values, which is
		// why staffBind clears them first.
		String sql="select school_id,city_id from core_school where ec_code = ?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1,ecCode);
			rs = pstmt.executeQuery();
			while(rs.next()){
				schoolId = rs.getInt(1);
				cityId = rs.getString(2);
			}
		}catch(Exception e){
			Log.daoErr("SyncCoreUserDao-->getSchoolId()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freeAll(null, pstmt, rs);
		}
	}
	/**
	 * 
	 * 添加卡号班级关系
	 *
	 * @param con --
	 * @param card_code --
	 * @param user_id --
	 * @param user_flag --
	 * @param class_id --
	 * @param class_name --
	 * @param user_name --
	 * @throws DaoException --
	 */
	public void insertCardClass(Connection con,String card_code,String user_id,int user_flag,int class_id,String class_name,String user_name) throws DaoException{
		
		// The current time is formatted once and used for both create_time and op_time, converted
		// on the database side with to_date and date_to_num.
		SimpleDateFormat simple=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String date=simple.format(new Date());
		String sql =" insert into card_class (card_code,user_id,user_flag,class_id,class_name,create_time,op_time,user_name) values('"
			+ escapeSql(card_code)
			+ "','"
			+ escapeSql(user_id)
			+ "',"
			+ user_flag
			+ ","
			+ class_id
			+ ",'"
			+ escapeSql(class_name)
			+ "',date_to_num(to_date('"
			+ date
			+ "','yyyy-MM-dd HH24:mi:ss')),date_to_num(to_date('"
			+ date
			+ "','yyyy-MM-dd HH24:mi:ss')),'"
			+ escapeSql(user_name) + "')";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			Log.daoErr("SyncCoreUserDao-->insertCardClass()", e.getMessage());
			throw new DaoException(e.getMessage());
		} finally {
			freeAll(null, pstmt, rs);
		}
	}
	
	
    /**
     * 
     * 添加老师班级管理科目信息
     *
     * @param con --
     * @param ecs --
     * @throws DaoException --
     */
    public void addEduClassSubject(Connection con,EduClassSubject ecs) throws DaoException{
    		
	    	// The id is drawn from a sequence before the insert, and syn_status always starts at
	    	// 0.
	    	String sql = "select edu_class_subject_id.nextval from dual";
	    	int class_subject_id=0;
	    	PreparedStatement pstmt = null;
			ResultSet rs = null;
	    	try{
	    		pstmt = con.prepareStatement(sql);
	    		rs=pstmt.executeQuery();
	    		if(rs.next())
	    			class_subject_id = rs.getInt(1);
	    		freePreStatement(pstmt);
	    		pstmt = null;
	    		sql="insert into edu_class_subject(class_subject_id,school_id,class_id,user_id,subject_id,term_id,sms_mark,use_flag,syn_status)"+
	    			" values(?,?,?,?,?,?,?,?,?)";
	    		pstmt = con.prepareStatement(sql);
	    		pstmt.setInt(1, class_subject_id);
	    		pstmt.setLong(2, ecs.getSchoolId());
	    		pstmt.setInt(3, ecs.getClassId());
	    		pstmt.setLong(4, ecs.getUserId());
	    		pstmt.setShort(5, ecs.getSubjectId());
	    		pstmt.setShort(6, ecs.getTermId());
	    		pstmt.setString(7, ecs.getSmsMark());
	    		pstmt.setShort(8, ecs.getUseFlag());
	    		pstmt.setInt(9, 0);
	    		pstmt.executeUpdate();
    		}catch(SQLException e){
    			e.printStackTrace();
    			Log.daoErr("SyncCoreUserDao-->addEduClassSubject()", e.getMessage());
    			throw new DaoException(e.getMessage());
    		}finally{
    			freeAll(null, pstmt, rs);
    		}
    	
    }
    
    
    /**
     * 检查老师科目是不是存在
     * @param con
     * @param schoolId
     * @param eduClassId
     * @param subjectId
     * @return
     * @throws DaoException
     */
    public static boolean checkTeacherClassSubject(Connection con,long schoolId,long eduClassId,int subjectId) throws DaoException{
    	// True when the class already has any row for this subject in the school.
    	boolean flag=false;
    	String sql="select count(*) from edu_class_subject where school_id = "+schoolId+" and class_id = "+eduClassId+" and subject_id="+subjectId;
    	PreparedStatement ps=null;
		ResultSet rs=null;
    	try{
    		ps=con.prepareStatement(sql);
    		rs=ps.executeQuery();
    		if(rs.next()){
    			flag=rs.getInt(1)>0?true:false;
    		}
    	}catch(SQLException e){
    		Log.daoErr("SyncCoreUserDao -- > checkTeacherClassSubject ", e.getMessage());
			throw new DaoException(e.getMessage());
    	}finally{
    		freeAll(null, ps, rs);
    	}
    	return flag;
    	
    }
    /**
     * 获取默认科目
     * @param con
     * @param subjectName
     * @return
     * @throws DaoException
     */
    public static int getDefaultSubject(Connection con,String subjectName) throws DaoException{
    	// Returns the id of the first flag-0 subject with this name, or 0 when there is none or
    	// the stored id is not positive.
    	int subjectId=0;
    	String sql="select * from edu_subject where subject_name='"+escapeSql(subjectName)+"' and subject_flag=0";
    	PreparedStatement ps=null;
		ResultSet rs=null;
    	try{
    		ps=con.prepareStatement(sql);
    		rs=ps.executeQuery();
    		if(rs.next()){
    			subjectId=rs.getInt("subject_id")>0? rs.getInt("subject_id"):0;
    		}
    	}catch(SQLException e){
    		Log.daoErr("SyncCoreUserDao -- > checkTeacherClassSubject ", e.getMessage());
			throw new DaoException(e.getMessage());
    	}finally{
    		freeAll(null, ps, rs);
    	}
    	return subjectId;
    	
    }
    /**
     * 
     * 获取当前老师的卡号
     *
     * @param con --
     * @param user_id --
     * @return --
     * @throws DaoException --
     */
    public String getCoreCard(Connection con,long user_id) throws DaoException{
    	// Returns the user's first card code, or "" when there is none. An SQLException is printed
    	// and also returns "".
    	String sql = " select card_code as card_code from core_card where user_id = "+user_id;
    	PreparedStatement pstmt = null;
		ResultSet rs = null;
		String cardCode ="";
    	try{
    		pstmt = con.prepareStatement(sql);
    		rs = pstmt.executeQuery();
    		if(rs.next()){
    			cardCode = rs.getString("card_code");
    		}
    	}catch(SQLException e){
    		e.printStackTrace();
    		return cardCode;
    	}finally{
    		freeAll(null, pstmt, rs);
    	}
    	return cardCode;
    }
    
    
    /**
	 * 批量订购log表
	 * @param con
	 * @param userId
	 * @param synOpty
	 * @param fun
	 * @throws DaoException
	 */
	public static void addLogCoreUserByUserId(Connection con,long userId,int synOpty,int fun)throws DaoException{
		// Copies the current core_user row into log_core_user with user_status 0, syn_status 0,
		// operator source 1 and operator "interface". synOpty goes to syn_operation_status (1 add,
		// 2 delete, 3 update in this class), and fun goes to function. Nothing is written when no
		// user has this id, so the call must come after the insert or before the delete.
		String sql ="insert into log_core_user(id,user_id,user_name,user_mobile,user_sex,user_birthday,login_name,login_pwd,user_role,province_id," +
				"city_id,school_id,create_type,nation_id,duty_id,certificate_type,certificate_number,user_stud_code,user_status,create_time,picture," +
				"mark,biz_code,syn_status,syn_operation_status,br_userid,operbusi_type,noncmcc_number,class_id,br_loginname,message_flag,operator_source," +
				"operator,function,cre_time) "+
				" select log_core_user_id.nextval, user_id,user_name,user_mobile,user_sex,user_birthday,login_name,login_pwd,user_role,province_id," +
				"city_id,school_id,create_type,nation_id,duty_id,certificate_type,certificate_number,user_stud_code,0,create_time," +
				"picture,mark,biz_code,0,?,br_userid,operbusi_type,noncmcc_number,class_id,br_loginname,message_flag," +
				"1,'interface',?,sysdate "+
				" from core_user where user_id = ?";
		PreparedStatement ps=null;
		try{
			ps=con.prepareStatement(sql);
			ps.setInt(1,synOpty);
			ps.setInt(2, fun);
			ps.setLong(3, userId);
			ps.executeUpdate();
		}catch(SQLException e){
			Log.daoErr("SyncCoreUserDao-->addLogCoreUserByUserId()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freePreStatement(ps);
		}
	}
    /**
	 * 批量订购log表
	 * @param con
	 * @param mobile
	 * @param synOpty
	 * @param fun
	 * @throws DaoException
	 */
	public static void addLogCoreUserByUserMobile(Connection con,String mobile,int synOpty,int fun)throws DaoException{
		// Same snapshot keyed by mobile, so every user with the mobile gets a row, in any school
		// and any role; for example, a parent and a student sharing one mobile produce two log
		// rows.
		String sql ="insert into log_core_user(id,user_id,user_name,user_mobile,user_sex,user_birthday,login_name,login_pwd,user_role,province_id," +
				"city_id,school_id,create_type,nation_id,duty_id,certificate_type,certificate_number,user_stud_code,user_status,create_time,picture," +
				"mark,biz_code,syn_status,syn_operation_status,br_userid,operbusi_type,noncmcc_number,class_id,br_loginname,message_flag,operator_source," +
				"operator,function,cre_time) "+
				" select log_core_user_id.nextval, user_id,user_name,user_mobile,user_sex,user_birthday,login_name,login_pwd,user_role,province_id," +
				"city_id,school_id,create_type,nation_id,duty_id,certificate_type,certificate_number,user_stud_code,0,create_time," +
				"picture,mark,biz_code,0,?,br_userid,operbusi_type,noncmcc_number,class_id,br_loginname,message_flag," +
				"1,'interface',?,sysdate "+
				" from core_user where user_mobile = ?";
		PreparedStatement ps=null;
		try{
			ps=con.prepareStatement(sql);
			ps.setInt(1,synOpty);
			ps.setInt(2, fun);
			ps.setString(3, mobile);
			ps.executeUpdate();
		}catch(SQLException e){
			Log.daoErr("SyncCoreUserDao-->addLogCoreUserByUserMobile()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freePreStatement(ps);
		}
	}
	
	/**
	 * 按学校、手机号、角色记录log
	 * @param con
	 * @param schoolId
	 * @param mobile
	 * @param role
	 * @param synOpty
	 * @param fun
	 * @throws DaoException
	 */
	public static void addLogCoreUserBySMR(Connection con,int schoolId,String mobile,String role,int synOpty,int fun)throws DaoException{
		
		
		// Limits the snapshot to one school, one mobile and one role. synOpty and fun are ints, so
		// they are written straight into the SQL text.
		String sql ="insert into log_core_user(id,user_id,user_name,user_mobile,user_sex,user_birthday,login_name,login_pwd,user_role,province_id," +
				"city_id,school_id,create_type,nation_id,duty_id,certificate_type,certificate_number,user_stud_code,user_status,create_time,picture," +
				"mark,biz_code,syn_status,syn_operation_status,br_userid,operbusi_type,noncmcc_number,class_id,br_loginname,message_flag,operator_source," +
				"operator,function,cre_time) "+
				" select log_core_user_id.nextval, user_id,user_name,user_mobile,user_sex,user_birthday,login_name,login_pwd,user_role,province_id," +
				"city_id,school_id,create_type,nation_id,duty_id,certificate_type,certificate_number,user_stud_code,0,create_time," +
				"picture,mark,biz_code,0,"+synOpty+"," +
				"br_userid,operbusi_type,noncmcc_number,class_id,br_loginname,message_flag," +
				"1,'interface',"+fun+",sysdate "+
				" from core_user where school_id =? and user_mobile = ? and user_role=?";
		PreparedStatement ps=null;
		try{
			ps=con.prepareStatement(sql);
			ps.setInt(1, schoolId);
			ps.setString(2, mobile);
			ps.setString(3, role);
			ps.executeUpdate();
		}catch(SQLException e){
			Log.daoErr("SyncCoreUserDao-->addLogCoreUserBySMR()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freePreStatement(ps);
		}
	}
	/**
	 * 批量订购log表
	 * @param con
	 * @param schoolId
	 * @param synOpty
	 * @param servicesid
	 * @throws DaoException
	 */
	public static void addLogCoreUserBySchoolId(Connection con,long schoolId,int synOpty,String servicesid)throws DaoException{
		
		// Joins users to their adc_staff rows by mobile, so a user gets one log row per matching
		// bind for the service, and each row takes its function from that bind.
		String sql = "insert into log_core_user(id,user_id,user_name,user_mobile,user_sex,user_birthday,login_name,login_pwd,user_role,province_id," +
				"city_id,school_id,create_type,nation_id,duty_id,certificate_type,certificate_number,user_stud_code,user_status,create_time,picture," +
				"mark,biz_code,syn_status,syn_operation_status,br_userid,operbusi_type,noncmcc_number,class_id,br_loginname,message_flag,operator_source," +
				"operator,function,cre_time) "+
				" select log_core_user_id.nextval, u.user_id,user_name,user_mobile,user_sex,user_birthday,login_name,login_pwd,user_role,province_id," +
				"u.city_id, u.school_id,create_type,nation_id,duty_id,certificate_type,certificate_number,user_stud_code,0,u.create_time," +
				"picture,mark,biz_code,0,?,br_userid,u.operbusi_type,u.noncmcc_number,class_id,br_loginname,message_flag," +
				"1,'interface',s.function,sysdate "+
				" from core_user u, adc_staff s where u.user_mobile=s.staff_mobile and u.school_id = ? and s.servicesid=?";
		PreparedStatement ps=null;
		try{
			ps=con.prepareStatement(sql);
			ps.setInt(1,synOpty);
			ps.setLong(2,schoolId);
			ps.setString(3, servicesid);
			ps.executeUpdate();
		}catch(SQLException e){
			Log.daoErr("SyncCoreUserDao-->addLogCoreUserBySchoolId()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freePreStatement(ps);
		}
	}
	 /**
     * 去除空格（含全角空格）
     * @param ipuStr
     * @return
     */
    public static String formatName(String ipuStr) {
		// Trims the input, then removes every ASCII space and ideographic (full-width) space left
		// inside it; for example, "Li  Lei" becomes "LiLei". A null input gives "".
		String returnStr = "";
		if (ipuStr != null) {
			returnStr = ipuStr.trim().replaceAll("　| ", "");
		}
		return returnStr;
	}
    
    /**
     * 转义SQL字符串常量中的单引号
     * @param value
     * @return
     */
    private static String escapeSql(Object value) {
		// Doubles each single quote so the value can be placed inside a quoted SQL literal, for
		// example O'Neil becomes O''Neil; a null value becomes the text "null".
		return String.valueOf(value).replace("'", "''");
	}
    
    /**
     * Builds a record from the t_import_user row with this serial id, or returns null when there
     * is no such row. Null text columns become "", and the service name, biz code property and
     * effective time are fixed values rather than read from the row.
     */
    public AdcAccount getSubscribeInfo(Connection con, String serialID) throws DaoException{
    	
    	String sql = "select servicesid,clas,grade,function,cardnumber,corpaccount,optype,usertype,studentnumber,staffname,staffmobile,productid,serialid,op_status from t_import_user "
    				+" where serialid = ?";
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	AdcAccount adc = null;
    	try {
        	pstmt = con.prepareStatement(sql);
        	pstmt.setString(1, serialID);
        	rs = pstmt.executeQuery();
        	if(rs.next()){
        		adc = new AdcAccount();
        		adc.setServicesId(rs.getString("servicesid")==null?"":rs.getString("servicesid"));
        		adc.setClas(rs.getString("clas")==null?"":rs.getString("clas"));
        		adc.setGrade(rs.getString("grade")==null?"":rs.getString("grade"));
        		adc.setFunction(rs.getInt("function"));
        		adc.setCardNumber(rs.getString("cardnumber")==null?"":rs.getString("cardnumber"));
        		adc.setCorpAccount(rs.getString("corpaccount")==null?"":rs.getString("corpaccount"));
        		adc.setOpType(rs.getInt("optype"));
        		adc.setUserType(rs.getInt("usertype"));
        		adc.setStudentNumber(rs.getString("studentnumber")==null?"":rs.getString("studentnumber"));
        		adc.setStaffName(rs.getString("staffname")==null?"":rs.getString("staffname"));
        		adc.setStaffMobile(rs.getString("staffmobile")==null?"":rs.getString("staffmobile"));
        		adc.setProductid(rs.getString("productid")==null?"":rs.getString("productid"));
        		adc.setOptStatus(rs.getInt("op_status"));
        		adc.setServiceName("校讯通");
        		adc.setBizCodeProp("01");
        		adc.setEfftT(DateUtil.getDateStrCompact(null));
        		
        	}
		} catch (Exception e) {
			throw new DaoException(e.getMessage());
		}finally{
			try {
				if(rs!=null){
					rs.close();
				}
				if(pstmt!=null){
					pstmt.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
        return adc;
    }
    
    
    /**
     * Commits in the finally block even when the update failed, which also commits any other
     * uncommitted work pending on the caller's connection.
     */
    public void updateTransactionStatus(Connection con,String serialID,int optstatus,String optresult) throws DaoException{ 
    	String sql= "update t_import_user set op_status = "+optstatus+",op_result = '"+escapeSql(optresult)+"' where serialid = '"+escapeSql(serialID)+"'";
		System.out.println("sql >>>  "+sql);
		Log.daoInfo("sql >>>"+ sql);
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			Log.daoErr("SyncCoreUserDao-->updateTransactionStatus()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			try {
				con.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			freePreStatement(pstmt);
		}
    }
    
    
    
    /**
     * True when at least one adc_staff row matches this mobile, services id and corporate account.
     */
    public static boolean isUserSubscribed(Connection con, String mobile, String servicesId, String ec_code) throws DaoException{
    	
    	boolean yup = false;
    	
    	String sql = "select count(*) from adc_staff where staff_mobile = '"+escapeSql(mobile)+"' and servicesid = '"+escapeSql(servicesId)+"' and corpaccount = '"+escapeSql(ec_code)+"'";
    	PreparedStatement pstmt = null;
    	ResultSet rs = null;
    	try {
			pstmt = con.prepareStatement(sql);
			rs = pstmt.executeQuery();
			if(rs.next()){
				yup = rs.getInt(1)>=1;
			}
		} catch (Exception e) {
			Log.daoErr("SyncCoreUserDao-->getSchoolId()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freeAll(null, pstmt, rs);
		}
    	
    	return yup;
    }
    
    /**
     * Unlike the other methods, this one takes its own connection from the pool and gives it back
     * through freeAll, so the caller supplies no connection.
     */
    public long getStaffCount(String mobile,String corpAccount) throws DaoException{
    	
    	String sql = "select count(*) staffCount from adc_staff where staff_mobile =? and corpaccount=? ";
    	PreparedStatement pstmt = null;
		Connection con = ConnPoolHandler.getCoreConnection();
		ResultSet rs = null;
		long staffCount = 0;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1, mobile);
			pstmt.setString(2, corpAccount);
			rs = pstmt.executeQuery();
			if(rs.next()){
				staffCount=rs.getInt("staffCount");
			}
		} catch (Exception e) {
			throw new DaoException(e.getMessage());
		}finally{
			freeAll(con, pstmt, rs);
		}
		return staffCount;
    }
    /**
     * Returns the school id for the code without touching the instance fields; the last row wins,
     * and the result is 0 when nothing matches.
     */
    public long getSchoolIds(Connection con, String ecCode) throws DaoException{
    	long schoolId = 0;
    	String sql="select school_id,city_id from core_school where ec_code = ?";
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		try{
			pstmt = con.prepareStatement(sql);
			pstmt.setString(1,ecCode);
			rs = pstmt.executeQuery();
			while(rs.next()){
				schoolId = rs.getInt(1);
			}
		}catch(Exception e){
			Log.daoErr("SyncCoreUserDao-->getSchoolId()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			freeAll(null, pstmt, rs);
		}
		return schoolId;
    }
    
    
    /**
     * Same as the four-argument update, but also stores the response code; it likewise commits
     * whether or not the update succeeded.
     */
    public void updateTransactionStatus(Connection con,String serialID,int optstatus,String optresult,String rspCode) throws DaoException{ 
    	String sql= "update t_import_user set op_status = "+optstatus+",op_result = '"+escapeSql(optresult)+"',boss_rsp_code = '"+escapeSql(rspCode)+"' where serialid = '"+escapeSql(serialID)+"'";
		System.out.println("sql >>>  "+sql);
		Log.daoInfo("sql >>>"+ sql);
		PreparedStatement pstmt = null;
		try {
			pstmt = con.prepareStatement(sql);
			pstmt.executeUpdate();
		} catch (SQLException e) {
			Log.daoErr("SyncCoreUserDao-->updateTransactionStatus()", e.getMessage());
			throw new DaoException(e.getMessage());
		}finally{
			try {
				con.commit();
			} catch (SQLException e) {
				e.printStackTrace();
			}
			freePreStatement(pstmt);
		}
    }
   
    /**
     * strSearch is appended to the SQL text as it is, so the caller must quote and escape any
     * values inside it. Returns the first matching grade id, or 0.
     */
    public long getGradeID(Connection con, long schoolId,String strSearch) throws DaoException
	{
		long gradeId=0;
		
		PreparedStatement pstmt = null;
		ResultSet rs=null;
		
		String sql="select grade_id from core_grade where school_id =? "+strSearch;
		try
		{
			pstmt =con.prepareStatement(sql);
			pstmt.setLong(1, schoolId);

			rs=pstmt.executeQuery();
			
			if(rs.next())
			{
				gradeId = rs.getInt("grade_id") ;
			}
		}catch (Exception e) {
			throw new DaoException(e.getMessage());
		}
	   	finally
			{
				try 
				{
					if(rs!=null)
					{
						rs.close();
					}
					if (pstmt != null)
					{
						pstmt.close();
					}
				} catch (SQLException e) 
				{
					e.printStackTrace();
				}
			}
		return gradeId;
	}
    
    /**
     * Searches for a class within both the school and the grade; like getGradeID, it appends the
     * caller's filter unchanged and returns the first class id or 0.
     */
    public long getClassID(Connection con, long schoolId,long gradeId, String strSearch) throws DaoException
	{
    	String sql="select class_id from core_class where school_id =? and grade_id=? "+strSearch;
    	
		PreparedStatement pstmt = null;
	   	ResultSet rs=null;
	   	long classId=0;
	    	try{
			pstmt =con.prepareStatement(sql);
			pstmt.setLong(1, schoolId);
			pstmt.setLong(2, gradeId);
			rs=pstmt.executeQuery();
			if(rs.next())
			{
				classId = rs.getInt("class_id") ;
			}
		  	}catch (Exception e) {
			throw new DaoException(e.getMessage());
		    }
		    finally{
			try 
			{
				if(rs!=null)
				{
					rs.close();
				}
				if (pstmt != null)
				{
					pstmt.close();
				}
			} catch (SQLException e) 
			{
				e.printStackTrace();
			}
		    }
		return classId;
    }
    
    /**
     * Same lookup as getSchoolIds: it leaves the instance fields untouched and returns the school
     * id from the last matching row, or 0.
     */
    public long getSchoolId2(Connection con,String ecCode) throws DaoException{
    	long schoolId = 0;
    	String sql="select school_id,city_id from core_school where ec_code = ?";
    	PreparedStatement pstmt = null;
   	    ResultSet rs=null;
   	   
    	try{
	    	 pstmt = con.prepareStatement(sql);
	    	pstmt.setString(1,ecCode);
	    	rs = pstmt.executeQuery();
	    	while(rs.next()){
	    		schoolId = rs.getInt(1);
	        }
    	}catch (Exception e) {
				throw new DaoException(e.getMessage());
		  }finally{
				try{	
					if(rs!=null)
					rs.close();
					if (pstmt != null)
				    pstmt.close();
				} catch (SQLException e) 
						{
							e.printStackTrace();
			        	}
		 }
         return schoolId;
    }
    
  
	
}
