package com.fenvonia.ao.utils;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;

public class Compatibility {

    public static int pxFromDp(Context context, float dp) {
        // Density is applied as a fraction and only the product is truncated. At 1.5, 10dp gives 15px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

    public static Spanned textFromHtml(String htmlString) {
        return Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY);
    }
}
