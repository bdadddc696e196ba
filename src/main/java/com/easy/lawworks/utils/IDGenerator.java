/*
 * Builds random 32-character hex IDs from UUIDs and turns them into image storage paths grouped by
 * a yyyyMM folder, either given by the caller or taken from the current month. Topic and subject
 * images differ only in their path prefix.
 */
package com.easy.lawworks.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * ID 生成器
 */
public class IDGenerator {
    /**
     * 获得标准默认的UUID，不带有“-”
     */
    public static String getDefaultUUID() {
        // Removing the four hyphens of a standard UUID leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 获得格式化日期时间
     *
     * @return yyyyMM
     */
    public static String getDateYmd() {
        // Formats the current time in the device's default time zone, giving six digits: four for
        // the year and two for the month.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.CHINESE);
        return sdf.format(new Date());
    }

    /**
     * 获得圈子图片保存名
     * @param ymd 指定的时间码（yyyyMM）
     */
    public static String getTopicImgName(String ymd){
        // When StrUtil reports ymd as empty, the current month is used; otherwise ymd goes into
        // the path unchecked, as in "/qimg/topic/" + ymd + "/" + a 32-character id.
        ymd = StrUtil.isEmpty(ymd) ? getDateYmd() : ymd;
        String imgId = UUID.randomUUID().toString().replace("-", "");
        return "/qimg/topic/"+ymd+"/"+imgId;
    }

    /**
     * 获得文案图片保存名
     * @param ymd 指定的时间码（yyyyMM）
     */
    public static String getSubjectImgName(String ymd){
        // Same rule as for topic images, with only the "/qimg/subject/" prefix changed.
        ymd = StrUtil.isEmpty(ymd) ? getDateYmd() : ymd;
        String imgId = UUID.randomUUID().toString().replace("-", "");
        return "/qimg/subject/"+ymd+"/"+imgId;
    }

    public static void main(String[] args){
        for(int i=0;i<10;i++){

        }
    }
}
