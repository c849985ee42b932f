/*
 * Keeps a single cookie string in the private preferences file "cookie" and pulls the appif value
 * out of a cookie header string.
 */
package com.taldaro.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CookieUtil
{
    public static boolean hasCookie(Context context)
    {
        return getCookie(context) != null;
    }

    public static void saveCookie(Context context, String cookie)
    {
        SharedPreferences prefs = context.getSharedPreferences("cookie", 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("cookie", cookie);
        // commit writes synchronously, so the cookie is on disk when this returns.
        editor.commit();
    }

    public static String getCookie(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences("cookie", 0);
        return prefs.getString("cookie", null);
    }

    /**
     * Splits on semicolons, trims each part and splits it on "=". The first part named exactly
     * appif with one value wins, so "a=1; appif=xyz; b=2" gives "xyz". A value containing "="
     * splits into three pieces and is skipped. "appif=" yields one piece because split drops
     * trailing empty strings. Both of these cases give null.
     */
    public static String extractAppIf(String cookie)
    {
        String result = null;

        if (cookie != null)
        {
            String[] cookiePieces = cookie.split(";");
            if (cookiePieces != null)
            {
                int len = cookiePieces.length;
                for (int i=0; i<len; i++)
                {
                    String cookiePiece = cookiePieces[i];
                    if (cookiePiece != null)
                    {
                        String[] pieces = cookiePiece.trim().split("=");
                        if (pieces != null && pieces.length == 2 && pieces[0].equals("appif"))
                        {
                            result = pieces[1];
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }
}
