/*
 * Reads user rows through a SQL query into a RepUserBean1, and writes new passwords from a
 * ReqUserBean back to core_user in one batch. Both methods use the inherited executeQuery and
 * executeBatch on a caller-supplied Connection. Both also catch every exception and log it instead
 * of rethrowing.
 */
package app.jxq.dao;

import app.jxq.bean.RepUserBean1;
import app.jxq.bean.ReqUserBean;

import common.BaseDAO;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import util.Constant;

/**
 * Dao层创建用户信息接口
 */
public class UserInfoDao extends BaseDAO {
	
	private static Log LOG=LogFactory.getLog(UserInfoDao.class);
	
	/**
	 * @description 创建用户
	 * @param con,sql
	 * @return RepUserBean1
	 */
	
	public RepUserBean1 userInfo(Connection con,String sql)
	{
		//通过查询得到的用户信息
		RepUserBean1 us=null;
		//查询得到的全部记录
		List list;
		///用来存放一条记录的信息
		List t;
		try{
			// Each element of the result is itself a List holding one row's column values in
			// select order.
			list=this.executeQuery(con , sql);
			// Sizing by row count lets the loop set fields on ready-made records by index i.
			us=new RepUserBean1(list.size());
			Iterator it=list.iterator();
			int i=0;
			while(it.hasNext())
			{
				t=(List) it.next();
				
				// Columns are read by position: 0 mobile, 1 name, 2 login name, 3 password, 4 user
				// id, 5 role. toString needs a non-null value, and the casts need String values.
				us.userInfos.userInfo[i].setMobile(t.get(0).toString());
				us.userInfos.userInfo[i].setName((String) t.get(1));
				us.userInfos.userInfo[i].setXxt_loginname((String) t.get(2));
				us.userInfos.userInfo[i].setXxt_pwd((String) t.get(3));
				us.userInfos.userInfo[i].setXxt_userid(t.get(4).toString());
				us.userInfos.userInfo[i].setProvince_name("天津");
				// Role 3 maps to 1 and role 2 maps to 2; any other value, such as 5, also maps to
				// 1.
				String role=t.get(5).toString();
				int roleId=0;
				if(role.equals("3"))//家长
				{
					roleId=1;
				}
				else if(role.equals("2"))//老师
				{
					roleId=2;
				}
				else
				{
					roleId=1;
				}
				us.userInfos.userInfo[i].setUser_role(roleId);
				// reg_si_id falls back to 0 when the configured value is null or not numeric.
				String regsi=Constant.getConstant().REG_SI_ID;
				int reg_si_id=0;
				if(regsi!=null&&Constant.getConstant().isNumeric(regsi))
				{
					reg_si_id=Integer.parseInt(regsi);
				}
				us.userInfos.userInfo[i].setReg_si_id(reg_si_id);
				i++;
			}
			return us;
		}catch(Exception e){
			e.printStackTrace();
			LOG.error("DaoException:"+e.getMessage());
		}
		// If executeQuery throws, us is still null here; a failure mid-loop returns the records
		// filled so far.
		return us;
	}
	
	/**
	 * 修改用户信息
	 * @param us,con
	 * @return int
	 */
	public int updateUserInfo(ReqUserBean us,Connection con){
		int i=0;
		String sql="update core_user set login_pwd=? where user_mobile=?";
		List parameter=new ArrayList();
		List<String> list;
		try{
			for(int j=0;j<us.userInfo.length;j++)
			{
				list=new ArrayList<String>();
				String mobile=us.userInfo[j].getMobile();
				String pwd=us.userInfo[j].getXxt_pwd();
				if(mobile!=null&&pwd!=null)
				{
					// Password is added before mobile to match the order of the two placeholders
					// in the update.
					list.add(pwd);
					list.add(mobile);
				}
				// A record lacking either value still adds an empty parameter list, keeping the
				// batch the same length as userInfo.
				parameter.add(list);
			}
			i=executeBatch(con, sql, parameter);
			// A zero result becomes 1, so the caller sees 0 only when an exception was caught.
			if(i==0)
				i=1;
			return i;
		}catch(Exception e){
			e.printStackTrace();
			LOG.error("DaoException:"+e.getMessage());
		}
		return i;
	}
	

}
