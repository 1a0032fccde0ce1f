package com.valsatec.article;

public final class R {}
