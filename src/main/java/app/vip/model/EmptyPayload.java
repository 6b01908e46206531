/*
 * Declares no fields, so an instance carries no data.
 */
package app.vip.model;

public class EmptyPayload {
}
