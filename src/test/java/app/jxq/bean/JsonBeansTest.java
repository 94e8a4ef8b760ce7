/*
 * Round-trips the partner notification bean and the user API request and reply beans through their
 * own JSON writers and readers, checking that field values survive. The notification reader also
 * accepts a numeric serviceid as text and answers null for JSON without a tjUser array.
 */
package app.jxq.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.br.bean.NotifyJXQBean;

import org.junit.Test;

/** The JSON beans of the partner API and of the partner notification, to and from JSON. */
public class JsonBeansTest {

	@Test
	public void notifyBeanRoundTripReadsNumbersAsText() {
		NotifyJXQBean bean = new NotifyJXQBean();
		// TjUser is an inner class, so each element is created through an enclosing bean instance.
		bean.tjUser = new NotifyJXQBean.TjUser[] { bean.new TjUser() };
		bean.tjUser[0].setMobile("13800000001");
		bean.tjUser[0].setServiceid("1111");
		bean.tjUser[0].setServicename("校讯通");

		NotifyJXQBean back = bean.jsonToObj(bean.objToJson());

		assertEquals("13800000001", back.tjUser[0].getMobile());
		assertEquals("校讯通", back.tjUser[0].getServicename());
		// the partner platform's own sample sends serviceid as a number
		assertEquals("1", bean.jsonToObj("{\"tjUser\":[{\"mobile\":\"13000000000\",\"serviceid\":1}]}").tjUser[0].getServiceid());
		// JSON lacking tjUser reads as null rather than as an empty bean.
		assertNull(bean.jsonToObj("{\"other\":[]}"));
	}

	@Test
	public void userApiBeansRoundTrip() throws Exception {
		// The count passed to the constructor sizes userInfo with elements already created, so
		// index 0 can be filled at once.
		ReqUserBean req = new ReqUserBean(1);
		req.userInfo[0].setMobile("13800000002");
		req.userInfo[0].setXxt_pwd("654321");
		ReqUserBean reqBack = new ReqUserBean().jsonToObj(req.objToJson());
		assertEquals("654321", reqBack.userInfo[0].getXxt_pwd());

		RepUserBean rep = new RepUserBean(1);
		rep.userInfo[0].setMobile("13800000002");
		rep.userInfo[0].setStatus("1");
		rep.userInfo[0].setMessage("成功");
		RepUserBean repBack = rep.jsonToObj(rep.objToJson());
		assertEquals("成功", repBack.userInfo[0].getMessage());

		RepUserBean1 users = new RepUserBean1(1);
		users.userInfos.userInfo[0].setMobile("13800000003");
		users.userInfos.userInfo[0].setReg_si_id(10047);
		users.userInfos.userInfo[0].setUser_role(2);
		// RepUserBean1 nests its array inside userInfos, which has its own JSON methods; numeric
		// fields come back as ints.
		RepUserBean1.UserInfos usersBack = users.userInfos.jsonToObject(users.userInfos.objToJson());
		assertEquals("13800000003", usersBack.userInfo[0].getMobile());
		assertEquals(10047, usersBack.userInfo[0].getReg_si_id());
		assertEquals(2, usersBack.userInfo[0].getUser_role());
	}
}
