package com.sollevel.concertapp.util;

public class SystemUtil {

    /**
     * The value of the static int field called name in idClass (e.g. R.id.class, "znimg0"); a
     * name with no such field throws MobileException.
     */
    public static int getStringUnid(Class<?> idClass, String name) throws MobileException {
        try {
            return idClass.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new MobileException("No " + name + " in " + idClass.getName(), e);
        }
    }
}
