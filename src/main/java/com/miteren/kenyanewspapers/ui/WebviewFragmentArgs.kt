/*
 * Carries WebviewFragment's one required navigation argument, a Newspaper, to and from a Bundle
 * under the key "newspaper". toBundle picks putParcelable or putSerializable by checking which
 * interface Newspaper implements. fromBundle reads the same key back and rejects a missing or null
 * value, so both methods must keep the key identical to round-trip.
 */
package com.miteren.kenyanewspapers.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.miteren.kenyanewspapers.models.Newspaper
import java.io.Serializable

data class WebviewFragmentArgs(
    val newspaper: Newspaper
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // If Newspaper implements both interfaces, Parcelable is checked first and wins.
        if (Parcelable::class.java.isAssignableFrom(Newspaper::class.java)) {
            result.putParcelable("newspaper", this.newspaper as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Newspaper::class.java)) {
            result.putSerializable("newspaper", this.newspaper as Serializable)
        } else {
            throw UnsupportedOperationException(Newspaper::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebviewFragmentArgs {
            // Sets the class loader so a parcelled Newspaper can be rebuilt with the app's own
            // classes.
            bundle.setClassLoader(WebviewFragmentArgs::class.java.classLoader)
            val __newspaper : Newspaper?
            if (bundle.containsKey("newspaper")) {
                if (Parcelable::class.java.isAssignableFrom(Newspaper::class.java) ||
                        Serializable::class.java.isAssignableFrom(Newspaper::class.java)) {
                    // A value of another type under this key fails the cast with a
                    // ClassCastException.
                    __newspaper = bundle.get("newspaper") as Newspaper?
                } else {
                    throw UnsupportedOperationException(Newspaper::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key.
                if (__newspaper == null) {
                    throw IllegalArgumentException("Argument \"newspaper\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"newspaper\" is missing and does not have an android:defaultValue")
            }
            return WebviewFragmentArgs(__newspaper)
        }
    }
}
