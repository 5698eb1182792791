// Stand-in for Google Play services' Api, not the real library.
package com.google.android.gms.common.api;

public class Api {
}
