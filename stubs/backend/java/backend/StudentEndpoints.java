// Part of the backend stand-in: students and lesson records endpoints.
package backend;

class StudentEndpoints {

    static void register(BackendServer backend) {
    }
}
