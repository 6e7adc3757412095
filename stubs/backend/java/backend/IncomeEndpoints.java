// Part of the backend stand-in: personal data, income and withdrawals endpoints.
package backend;

class IncomeEndpoints {

    static void register(BackendServer backend) {
    }
}
