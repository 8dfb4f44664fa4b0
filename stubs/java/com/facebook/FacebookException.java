// Stand-in for the Facebook SDK's com.facebook.FacebookException: an error a Facebook login ends
// with. The stand-in LoginManager raises none.
package com.facebook;

public class FacebookException extends RuntimeException {
}
