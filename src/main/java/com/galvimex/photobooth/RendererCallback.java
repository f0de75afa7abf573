package com.galvimex.photobooth;

/**
 * Empty marker interface with no methods.
 */
public interface RendererCallback {}
