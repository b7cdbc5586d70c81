/*
 * Holds one permission request result: its name, whether it was granted, and whether a rationale
 * should be shown. All three fields are final and set only in the constructors. Equality and
 * hashing use all three, so two results for the same name that differ in grant state are unequal.
 */
package com.alpha.knight.utils.rxpermissions;

public class Permission {
    /**
     * Name of the permission.
     */
    public final String name;

    /**
     * True if the permission is granted, false otherwise.
     */
    public final boolean granted;

    /**
     * Returns true to explain to the user why the permission was denied.
     */
    public final boolean shouldShowRequestPermissionRationale;

    /**
     * Defaults shouldShowRequestPermissionRationale to false.
     */
    Permission(String name, boolean granted) {
        this(name, granted, false);
    }

    Permission(String name, boolean granted, boolean shouldShowRequestPermissionRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Permission that = (Permission) o;

        if (granted != that.granted) return false;
        if (shouldShowRequestPermissionRationale != that.shouldShowRequestPermissionRationale) return false;
        return name.equals(that.name);

    }

    @Override
    public int hashCode() {
        // Folds the two flags into the name's hash with the multiplier 31, so each flag changes
        // the result independently.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        result = 31 * result + (shouldShowRequestPermissionRationale ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Permission{"+
                "name='"+name+'\''+
                ", granted="+granted+
                ", shouldShowRequestPermissionRationale="+shouldShowRequestPermissionRationale+
                '}';
    }
}
