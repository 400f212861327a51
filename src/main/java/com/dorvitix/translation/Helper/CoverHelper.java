/*
 * Builds image URLs from a numeric cover id. Ids are grouped into folders of 10000, numbered
 * id/10000+1, and joined to a base URL from UrlInterfaceHelper. A suffix picks the size variant. A
 * null or empty id gives "".
 */
package com.dorvitix.translation.Helper;

import com.dorvitix.translation.NetUtils.UrlInterfaceHelper;

public class CoverHelper {
    public static String getCoverString(String cover){
        String ret="";
        if(cover!=null&&!cover.equals("")){
            // Example: cover "23456" gives 23456/10000 = 2, so folder 3 and the URL base +
            // "3/23456.jpg". A non-numeric cover throws NumberFormatException.
            int index=Integer.parseInt(cover)/10000;
            ret= UrlInterfaceHelper.getUrlByCode(UrlInterfaceHelper.id.COVER)+(index+1)+"/"+cover+".jpg";
        }
        return ret;
    }

    public static String getCoverString_120(String cover){
        String ret="";
        if(cover!=null&&!cover.equals("")){
            int index=Integer.parseInt(cover)/10000;
            ret= UrlInterfaceHelper.getUrlByCode(UrlInterfaceHelper.id.COVER)+(index+1)+"/"+cover+"_120.jpg";
        }
        return ret;
    }

    public static String getCoverString_400(String cover){
        String ret="";
        if(cover!=null&&!"".equals(cover)){
            int index=Integer.parseInt(cover)/10000;
            ret= UrlInterfaceHelper.getUrlByCode(UrlInterfaceHelper.id.COVER)+(index+1)+"/"+cover+"_400.jpg";
        }
        return ret;
    }

    /**
     * 获取120尺寸的ugc图片
     */

    public static String getUgcCoverString_120(String cover){
        String ret="";
        if(cover!=null&&!cover.equals("")){
            int index=Integer.parseInt(cover)/10000;
            // The UGC base gets an explicit "/" before the folder number, while the COVER base is
            // joined directly to it.
            ret= UrlInterfaceHelper.getUrlByCode(UrlInterfaceHelper.id.API_UGC_COVER)+"/"+(index+1)+"/"+cover+"_120.jpg";
        }
        return ret;
    }

    /**
     * 获取原尺寸ugc图片
     */
    public static String getUgcCoverString(String cover){
        String ret="";
        if(cover!=null&&!cover.equals("")){
            int index=Integer.parseInt(cover)/10000;
            ret= UrlInterfaceHelper.getUrlByCode(UrlInterfaceHelper.id.API_UGC_COVER)+"/"+(index+1)+"/"+cover+".jpg";
        }
        return ret;
    }
}
