/*
 * Login source tag, carried by LoginAccountEntity and by the intents the one-key page starts.
 */
package com.drabetro.cloud.listener;

public enum LoginType {
    ONE_KEY
}
