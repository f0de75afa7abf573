/*
 * Kinds of background request; DataService selects one by its ordinal, so constant order matters.
 */
package com.galvimex.andpsgfotofan.data;

public enum WorkerType {
	GET_NOTIFICATION_DETAILS ,SUBSCRIBE, CHECKLOGIN, CHECKEMAIL, LOGIN, LOGOUT, GET_IMG, DELETE_IMG
}
