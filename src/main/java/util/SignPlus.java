/*
 * Builds a request signature. It sorts the map keys, joins them as key=value& pairs, appends the
 * secret key, takes the MD5 digest of the UTF-8 bytes and returns it as 32 lowercase hex
 * characters. main shows one signed form.
 */
package util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SignPlus {


    public static String getSign(HashMap<String, String> dataMap, String sCurKey) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        String[] keyArr = new String[dataMap.size()];
        int index = 0;
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            keyArr[index] = entry.getKey();
            index++;
        }
        //给key数组排序
        Arrays.sort(keyArr);

        // 将排好序的key按&拼接起来
        StringBuffer sb = new StringBuffer();
        for (String k : keyArr) {
            // For {"b":"2","a":"1"} and key "k", the string is "a=1&b=2&k".
            sb.append(k).append("=").append(dataMap.get(k)).append("&");
        }
        // 拼上当前用户秘钥并计算出签名串的摘要
        sb.append(sCurKey);
        byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
        sb = new StringBuffer();
        for (byte b : digest) {
            // Masking turns a negative byte into 0–255; for example, -16 becomes 240, which is
            // "f0". Padding turns 5 into "05", so every byte gives two characters.
            int i = b & 0xFF;//格式转换，此处是将b转成整数
            if (i < 0x10) sb.append('0');//小于16前面补零
            sb.append(Integer.toHexString(i));//转换成十六进制字符串
        }

        return sb.toString();
    }

    /**
     * 生成签名并打印表单数据示例
     */
    public static void main(String[] args) throws NoSuchAlgorithmException, UnsupportedEncodingException {


        HashMap<String, String> map = new HashMap<String, String>();
        map.put("PartnerName", "demopartner");//代表伙伴的用户名称
        map.put("Operate", "Reg");//操作类型
        map.put("Time", Long.toString(1284362721));//秒级别的时间戳
        map.put("Data", "{\"userInfo\":[{\"passwd\":\"1345\",\"name\":\"李\",\"mobile\":\"13800000001\"},{\"passwd\":\"456789\",\"name\":\"张\",\"mobile\":\"13800000002\"}]}");//提交的数据

        // getSign runs before the put, so Sign is not part of its own signed string.
        map.put("Sign", getSign(map, "1234")); //第二个参数为用户的秘钥

        //打印post表单数据
        System.out.println("POST表单数据：" + map.toString());
    }

}
