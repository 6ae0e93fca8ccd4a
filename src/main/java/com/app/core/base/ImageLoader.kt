package com.app.core.base

/** Type of NetworkChecker's imageLoader field, which nothing sets or reads. */
class ImageLoader
