package com.lorneren.util.permission;

/** One Android permission the SDK asks for. */
public class PermissionOps {
    private final String permission;

    public PermissionOps(String permission) {
        this.permission = permission;
    }

    public String getPermission() {
        return permission;
    }
}
