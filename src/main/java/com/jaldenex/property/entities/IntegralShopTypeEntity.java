/*
 * The points-shop categories (Type) and the sort choices (Seq) a filter screen is given.
 */
package com.jaldenex.property.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Holds what a points-shop filter screen is given: the categories as Type entries and the sort
 * choices as Seq entries. Both nested classes are Parcelable, so a chosen entry can travel in an
 * Intent or Bundle. Seq extends Type and adds a code, which it writes after the two parent strings
 * and reads back in the same order. The outer lists have only getters.
 */
public class IntegralShopTypeEntity {

    private List<Type> types;
    private List<Seq> seqs;

    public List<Type> getTypes() {
        return types;
    }

    public List<Seq> getSeqs() {
        return seqs;
    }

    public static class Type implements Parcelable {
        private String rid;
        private String value;

        public Type(String rid, String value) {
            this.rid = rid;
            this.value = value;
        }

        public String getRid() {
            return rid;
        }

        public String getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            // Returns 0 because neither class holds file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(rid);
            dest.writeString(value);
        }

        public static final Creator<Type> CREATOR = new Creator<Type>() {
            @Override
            public Type createFromParcel(Parcel in) {
                // Java evaluates constructor arguments left to right, so the first readString
                // gives rid and the second gives value, matching writeToParcel.
                return new Type(in.readString(), in.readString());
            }

            @Override
            public Type[] newArray(int size) {
                return new Type[size];
            }
        };
    }

    public static class Seq extends Type {
        private String code;

        public Seq(String rid, String value, String code) {
            super(rid, value);
            this.code = code;
        }

        public String getCode() {
            return code;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The parent writes rid and value first and code comes third, so CREATOR below must
            // read three strings in exactly that order.
            super.writeToParcel(dest, flags);
            dest.writeString(code);
        }

        /**
         * Android looks up CREATOR on the concrete class, so Seq needs its own; without it a
         * parcelled Seq would come back through Type's CREATOR as a plain Type and lose its code.
         */
        public static final Creator<Seq> CREATOR = new Creator<Seq>() {
            @Override
            public Seq createFromParcel(Parcel in) {
                return new Seq(in.readString(), in.readString(), in.readString());
            }

            @Override
            public Seq[] newArray(int size) {
                return new Seq[size];
            }
        };
    }
}
