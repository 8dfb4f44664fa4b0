package app.evrino;

/**
 * One option a shop product offers for purchase (a points package, a time slot, a gift ...).
 */
public interface PurchaseOption {
}
