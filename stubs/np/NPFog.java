// Stand-in for the resource-id obfuscation helper the app was built with. It decodes nothing:
// d(n) returns n, and every resource the code names through it is pinned at id n
// (src/main/stable-ids.txt).
package np;

public final class NPFog {

    private NPFog() {
    }

    public static int d(int id) {
        return id;
    }
}
