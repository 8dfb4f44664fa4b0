/*
 * Memberless type through which ClientInfo holds its ClientInfoBase delegate.
 */
package app.session;

interface ClientInfoApi {
}
