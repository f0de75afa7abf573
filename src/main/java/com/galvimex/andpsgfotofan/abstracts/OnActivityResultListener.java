package com.galvimex.andpsgfotofan.abstracts;

/**
 * Set on a NetcoDataActivity by screens that want its activity results
 *
 */
public interface OnActivityResultListener {

}
