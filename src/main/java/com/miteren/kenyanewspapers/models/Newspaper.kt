/*
 * Describes one newspaper both as a row of the Room table "newspaper" and as a Parcelable, so the
 * same object can be stored by the DAO and passed between Android components. writeToParcel and
 * the Parcel constructor must handle the fields in the same order. The id is kept outside that
 * pair, so a copy rebuilt from a parcel has id 0.
 */
package com.miteren.kenyanewspapers.models

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "newspaper")
data class Newspaper(
    val name: String,
    val url: String,
    val logo: String,
    val isGlobal: Boolean,
    var isFavorite: Boolean,
    val isActive: Boolean,
    val country: String,
    val category: String
) : Parcelable {

    /**
     * Declared in the body rather than the constructor, so the data-class equals, hashCode and
     * copy ignore it; with autoGenerate, a value of 0 lets SQLite assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * Reads the values back in the order writeToParcel writes them; a nonzero int becomes true,
     * and a null string throws.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(url)
        parcel.writeString(logo)
        parcel.writeInt(if (isGlobal) 1 else 0)
        parcel.writeInt(if (isFavorite) 1 else 0)
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeString(country)
        parcel.writeString(category)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Newspaper(name='$name', url='$url', logo='$logo', isGlobal=$isGlobal, isFavorite=$isFavorite, isActive=$isActive, country='$country', category='$category', id=$id)"
    }


    companion object CREATOR : Parcelable.Creator<Newspaper> {
        override fun createFromParcel(parcel: Parcel): Newspaper {
            return Newspaper(parcel)
        }

        override fun newArray(size: Int): Array<Newspaper?> {
            return arrayOfNulls(size)
        }
    }
}
