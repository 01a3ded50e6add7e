package com.welletec.fatappframework;

public class ObjectNames {

    /* Returns the '@<hex code>' part of an object's default string form, or the whole string if there is none */
    public static String hashSuffix(Object obj) {
        // Example: "Foo@1a2b" gives "@1a2b", keeping the '@'.
        String cls = obj.toString();
        int p = cls.indexOf('@');
        if (p != -1) {
            cls = cls.substring(p);
        }
        return cls;
    }

}
