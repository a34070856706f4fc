// Stand-in for the FlagKit library, which the registry does not serve: a flag is the drawable
// resource named flag_<lowercase ISO code>.
package com.jwang123.flagkit

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object FlagKit {

    fun drawableWithFlag(context: Context, code: String): Drawable? {
        val id = context.resources.getIdentifier("flag_$code", "drawable", context.packageName)
        return if (id == 0) null else ContextCompat.getDrawable(context, id)
    }
}
