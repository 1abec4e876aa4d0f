package backend;

/**
 * Routes of the backend stand-in for the wallet: balance, recharge, withdrawals, bank cards and their records.
 */
class WalletRoutes {

    static void register(final Backend backend) {
    }
}
