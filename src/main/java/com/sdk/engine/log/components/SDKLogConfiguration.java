/*
 * Holds the settings of the logging component (file name and directory, file count limit, send
 * strategy, upload URL, channel, header class, options and shared preferences), fixed at build
 * time through the nested Builder. createDefaultBuilder fills every builder value from a
 * LogConfParams and the Context; callers may then override single values before build copies them
 * into a new instance. build also registers the log directory with LogStorage, opens the
 * preferences and creates and updates the LogOption, so a configuration is only complete when made
 * by build. buildLogHeader turns the chosen header class, the channel and the region flags into
 * the header string.
 */
package com.sdk.engine.log.components;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sdk.engine.log.data.LogConfParams;
import com.sdk.engine.log.data.LogConstant;
import com.sdk.engine.log.data.LogHeader2;
import com.sdk.engine.log.option.LogOption;

import java.util.Objects;

public class SDKLogConfiguration
  implements LogConfiguration
{
  private Context mContext;
  private LogConfParams params;
  private String mLogFileName;
  private String mLogFileDir;
  private int mMaxLogFileCount;
  private LogSendStrategy mLogSendStrategy;
  private String mLogUploadUrl;
  private String mChannel;
  private Class<?> mLogHeaderClass;
  private String mExceptionFileName;
  private LogOption mLogOption;
  private SharedPreferences mSharedPreference;

  public String getLogFileName()
  {
    return this.mLogFileName;
  }

  public String getLogFileDir() {
    return this.mLogFileDir;
  }

  public int getMaxLogFileCount() {
    return this.mMaxLogFileCount;
  }

  public LogSendStrategy getLogSendStrategy() {
    return this.mLogSendStrategy;
  }

  public String getLogUploadUrl() {
    return this.mLogUploadUrl;
  }

  public LogOption getLogOption() {
    return this.mLogOption;
  }

  public String getChannel() {
    return this.mChannel;
  }

  /**
   * A custom header class must extend LogHeader2 and have an accessible no-arg constructor; a
   * class that is not a LogHeader2 throws RuntimeException, while an instantiation or access
   * failure is printed and falls back to a plain LogHeader2. Both paths need mLogOption, which
   * only build sets.
   */
  public String buildLogHeader()
  {
    Class logHeaderClazz = this.mLogHeaderClass;
    if (logHeaderClazz != null) {
      try {
        if (LogHeader2.class.isAssignableFrom(logHeaderClazz))
          return ((LogHeader2)this.mLogHeaderClass.newInstance()).buildLogHeader(this.getChannel(),this.mLogOption.getIsMatchInvalidRegion(),this.mLogOption.getIsMatchValidRegion());
        throw new RuntimeException("use wrong com.sdk.engine.log header");
      }
      catch (InstantiationException e)
      {
        e.printStackTrace();
      } catch (IllegalAccessException e) {
        e.printStackTrace();
      }
    }

    return new LogHeader2().buildLogHeader(getChannel(),this.mLogOption.getIsMatchInvalidRegion(),this.mLogOption.getIsMatchValidRegion());
  }

  public SharedPreferences getSharedPreference() {
    return this.mSharedPreference;
  }

  public Context getContext() {
    return this.mContext;
  }

  public LogConfParams getLogConfParams() {
    return this.params;
  }

  public static class Builder {
    private static final String LOG_FILE_NAME = "PROFILE_AVL_LOG";
    private static final int MAX_FILE_COUNT = 100;
    private Context mContext;
    private LogConfParams params;
    private String mLogFileName;
    private String mLogFileDir;
    private int mMaxLogFileCount;
    private LogSendStrategy mLogSendStrategy;
    private String mLogUploadUrl;
    private String mChannel;
    private Class<?> mLogHeaderClass;
    /**
     * Default option bits, also set explicitly by createDefaultBuilder; mLogRestrictTypes stays 0
     * unless setLogRestrictType is called.
     */
    private int mLogOpts = 3;
    private int mLogRestrictTypes;
    private String mSharedPreferenceName;

    /**
     * Throws NullPointerException for a null context or null channel, and for null params when
     * getChannel is called. The log directory is a plain concatenation, e.g. files dir
     * /data/user/0/app/files plus /log gives /data/user/0/app/files/log, so the params directory
     * should start with a separator. The upload URL is null when the params URL is empty, and a
     * null header class selects the default header.
     */
    public static Builder createDefaultBuilder(Context context, LogConfParams params)
    {
      Objects.requireNonNull(context, "context == null");
      Objects.requireNonNull(params.getChannel(), "channel == null");

      Builder builder = new Builder();
      builder.setContext(context).setLogConfParams(params).setLogFileDir(context.getFilesDir().getPath() + params.getLogFileDir()).setLogFileName(LOG_FILE_NAME).setMaxLogFileCount(params.getMaxLogFileCount()).setLogSendStrategy(new DefaultLogSendStrategy(params)).setLogUploadUrl(getLogUploadUrl(params, context)).setChannel(params.getChannel()).setLogHeaderClass(null).setLogOpts(3).setSharedPreferenceName(LogConstant.SharedPref.DEFAULT_NAME);
      return builder;
    }

    /**
     * Needs a context and LogConfParams set beforehand, since the context opens the preferences
     * and params feed LogOption. Each call registers the directory with LogStorage again and
     * creates a fresh LogOption, whose updateOpt runs only after the preferences are opened.
     */
    public SDKLogConfiguration build() {
      SDKLogConfiguration config = new SDKLogConfiguration();
      config.mLogFileName = this.mLogFileName;
      config.mLogFileDir = this.mLogFileDir;
      config.mMaxLogFileCount = this.mMaxLogFileCount;
      config.mLogSendStrategy = this.mLogSendStrategy;
      config.mLogUploadUrl = this.mLogUploadUrl;
      config.mChannel = this.mChannel;
      config.mLogHeaderClass = this.mLogHeaderClass;

      config.mLogOption = new LogOption(this.mLogOpts, this.mLogRestrictTypes, this.params);

      // Registration happens as a side effect of building, before the configuration is returned.
      LogStorage.addModuleDir(this.mLogFileDir);

      // MODE_PRIVATE limits the preferences file to this app.
      config.mSharedPreference = this.mContext.getSharedPreferences(this.mSharedPreferenceName, Context.MODE_PRIVATE);
      config.mLogOption.updateOpt();
      config.mContext = this.mContext;
      config.params = this.params;
      return config;
    }

    public Builder setContext(Context context) {
      this.mContext = context;
      return this;
    }

    public Builder setLogConfParams(LogConfParams params) {
      this.params = params;
      return this;
    }

    public Builder setLogFileName(String fileName)
    {
      this.mLogFileName = fileName;
      return this;
    }

    public Builder setLogFileDir(String fileDir) {
      this.mLogFileDir = fileDir;
      return this;
    }

    public Builder setMaxLogFileCount(int count) {
      this.mMaxLogFileCount = count;
      return this;
    }

    public Builder setLogSendStrategy(LogSendStrategy strategy) {
      this.mLogSendStrategy = strategy;
      return this;
    }

    public Builder setLogUploadUrl(String url)
    {
      this.mLogUploadUrl = url;
      return this;
    }

    /**
     * Uses the channel and context already set, so call setChannel and setContext first; with a
     * non-empty URL a null context throws NullPointerException. An empty base URL leaves the
     * current upload URL unchanged.
     */
    public Builder setBaseUploadUrl(String url)
    {
      String logUploadUrl = getLogUploadUrl(url, this.mChannel, this.mContext);
      if (!TextUtils.isEmpty(logUploadUrl)) {
        this.mLogUploadUrl = logUploadUrl;
      }
      return this;
    }

    public Builder setChannel(String channel) {
      this.mChannel = channel;
      return this;
    }

    public Builder setLogHeaderClass(Class<?> headerClass) {
      this.mLogHeaderClass = headerClass;
      return this;
    }

    public Builder setSharedPreferenceName(String name) {
      this.mSharedPreferenceName = name;
      return this;
    }

    public Builder setLogOpts(int opts) {
      this.mLogOpts = opts;
      return this;
    }

    public Builder setLogRestrictType(int restrictType) {
      this.mLogRestrictTypes = restrictType;
      return this;
    }

    private static String getLogUploadUrl(LogConfParams params, Context context) {
      return getLogUploadUrl(params.getLogUrl(), params.getChannel(), context);
    }

    private static String getLogUploadUrl(String url, String channel, Context context) {
      if (TextUtils.isEmpty(url)) {
        return null;
      }

      String pkg = context.getPackageName();
      StringBuilder sb = new StringBuilder();
      sb.append(url);
      sb.append("?channel=");
      sb.append(channel == null ? "" : channel);
      sb.append("&pkg=");
      sb.append(pkg == null ? "" : pkg);
      return sb.toString();
    }
  }
}
