package com.dorvonix.ok.yapi

/** Domain configuration asked for after a DNS failure; test or production. */
class BuConfig(val isTestEnv: Boolean)
