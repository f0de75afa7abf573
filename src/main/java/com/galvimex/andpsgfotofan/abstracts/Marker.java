/*
 * Empty marker interface. It declares no methods, so implementing it only tags a type.
 */
package com.galvimex.andpsgfotofan.abstracts;

public interface Marker {

}
