/*
 * Initializes the permission library when the app process creates this content provider, by
 * passing its context to SoulPermission's autoInit. Every data operation is a no-op that returns 0
 * or null.
 */
package com.qw.soul.permission;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qw.soul.permission.debug.PermissionDebug;

/**
 * 用于代替 Application 初始化
 * <p>
 * ContentProvider 的启动时机早于所有的 Application 的 onCreate 时机，可以用于初始化
 */
public class InitProvider extends ContentProvider {

    /**
     *   直接在provider里面初始化 sdk
     */
    @Override
    public boolean onCreate() {
        PermissionDebug.d(InitProvider.class.getSimpleName(), "auto init");
        // The cast requires the provider's context to be the Application instance; any other
        // Context type would throw ClassCastException here and stop initialization.
        SoulPermission.getInstance().autoInit((Application) getContext());
        // Returning true reports that the provider loaded successfully.
        return true;
    }


    /**
     * The provider serves no data, so delete, update, insert, query and getType only return 0 or
     * null and have no side effects.
     */
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }

    @Override
    @Nullable
    public String getType(@NonNull Uri uri) {
        return null;
    }


    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        return null;
    }


    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        return 0;
    }
}
