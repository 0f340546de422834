package com.pelvidor.nhtt;

/**
 * Permission names for this app; C2D_MESSAGE carries the package prefix.
 */
public final class Manifest {
    public static final class permission {
        /**
         * NOTYFICATION - Thay đổi package ở cả file bên ngoài nhớ
         */
        public static final java.lang.String C2D_MESSAGE = "com.pelvidor.nhtt.permission.C2D_MESSAGE";
    }
}
