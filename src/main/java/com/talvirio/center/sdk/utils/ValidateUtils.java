/*
 * Checks form input strings: user name, password, mobile number, SMS code, email and Chinese name.
 * Each check returns false when StringUtils.isEmpty flags the input. Otherwise it trims the input
 * and requires the whole trimmed text to match a pattern that is compiled anew on every call. The
 * user name, password and mobile checks also test the length before matching.
 */
package com.talvirio.center.sdk.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * 验证工具类
 */
public class ValidateUtils {

    /**
     * 验证用户名
     *
     * @param userName 用户名
     * @return 验证成功：true，验证失败：false
     */
    public static boolean checkUserName(String userName) {
        boolean flag = false;
        if (!StringUtils.isEmpty(userName)) {
            userName = userName.trim();
            // Length is counted after trimming, within 6 to 16 characters, so "  abc123  " is
            // checked as "abc123" and passes.
            if (userName.length() < 6 || userName.length() > 16) {
                return false;
            }
            // Only letters, digits, comma, underscore, @ and dot are allowed, and matches() needs
            // the whole string to fit.
            String check = "[A-Za-z0-9,_@\\.]+";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(userName);
            flag = matcher.matches();
        }

        return flag;
    }

    /**
     * 验证密码
     *
     * @param pwd 密码
     * @return 验证成功：true，验证失败：false
     */
    public static boolean checkPassword(String pwd) {
        boolean flag = false;
        if (!StringUtils.isEmpty(pwd)) {
            pwd = pwd.trim();
            // 6 to 30 characters after trimming.
            if (pwd.length() < 6 || pwd.length() > 30) {
                return false;
            }
            // The allowed symbols leave out &, spaces and non-ASCII letters, so "pass&word1"
            // fails.
            String check = "[A-Za-z0-9~!@#$%^*?]+";
            Pattern regex = Pattern.compile(check);
            Matcher matcher = regex.matcher(pwd);
            flag = matcher.matches();
        }

        return flag;
    }

    /**
     * 验证手机号
     *
     * @param mobile 待验证的字符串
     * @return 是否为正确的(true)错误的(false)手机号码
     */
    public static boolean checkMobile(String mobile) {
        boolean flag = false;
        if (!StringUtils.isEmpty(mobile)) {
            mobile = mobile.trim();
            try {
                // Requires 11 characters: a leading 1 and then ten digits. 13800001111 passes;
                // 23800001111 fails.
                if (mobile != null && mobile.length() == 11) {
                    String check = "^[1][0-9]{10}$";
                    Pattern regex = Pattern.compile(check);
                    Matcher matcher = regex.matcher(mobile);
                    flag = matcher.matches();
                }
            } catch (PatternSyntaxException e) {
                return false;
            }
        }
        return flag;
    }

    /**
     * 验证手机验证码
     *
     * @param code 验证码
     * @return 是否为正确的(true)错误的(false)验证码
     */
    public static boolean checkCode(String code) {
        boolean flag = false;
        if (!StringUtils.isEmpty(code)) {
            code = code.trim();
            try {
                // Exactly six ASCII digits, so "12345" and "1234567" both fail.
                String check = "^[0-9]{6}$";
                Pattern regex = Pattern.compile(check);
                Matcher matcher = regex.matcher(code);
                flag = matcher.matches();
            } catch (Exception e) {
            }
        }
        return flag;
    }

    /**
     * 验证邮箱
     *
     * @param strEmail 邮箱
     * @return 验证成功：true，验证失败：false
     */
    public static boolean checkEmail(String strEmail) {
        boolean flag = false;
        if (!StringUtils.isEmpty(strEmail)) {
            strEmail = strEmail.trim();
            try {
                String check = "^[A-Za-z\\d]+([-_.][A-Za-z\\d]+)*@([A-Za-z\\d]+[-.])+[A-Za-z\\d]{2,4}$";
                Pattern regex = Pattern.compile(check);
                Matcher matcher = regex.matcher(strEmail);
                flag = matcher.matches();
            } catch (Exception e) {
            }
        }
        return flag;
    }

    /**
     * 验证中文名字
     *
     * @param name 中文名字
     * @return 验证成功：true，验证失败：false
     */
    public static boolean checkChineseName(String name) {
        boolean flag = false;
        if (!StringUtils.isEmpty(name)) {
            name = name.trim();
            try {
                // Needs two or more characters from the ranges 4E00-9FA5 or F900-FA2D, so a name
                // with a middle dot, spaces or Latin letters fails.
                String check = "^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]{2,}+$";
                Pattern regex = Pattern.compile(check);
                Matcher matcher = regex.matcher(name);
                flag = matcher.matches();
            } catch (Exception e) {
            }
        }
        return flag;
    }


}
