/*
 * Contract for screens that install their own content view through setContentView.
 */
package com.galvimex.andpsgfotofan.abstracts;

/**
 * Implemented by screens that set up their own content view
 *
 */
public interface ContentLayout {

	public void setContentView();
}
