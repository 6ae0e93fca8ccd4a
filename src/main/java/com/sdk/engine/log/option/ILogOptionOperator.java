package com.sdk.engine.log.option;

/** The log switches (LogConfiguration.LOG_OPTS_RECORD, LOG_OPTS_SEND), set per level. */
public interface ILogOptionOperator {

    boolean isAllow(int opt);

    /**
     * opt is a bit mask, and level picks which of the switch sets it changes.
     */
    void addOpt(int opt, int level);

    void deleteOpt(int opt, int level);
}
