/*
 * Labels the packet kinds; toString returns the stored label, which matches each constant's name.
 */
package milaza.hosco.com.milaza.services;

public enum TypePacket {

    ONOFF("ONOFF"),
    TypePacket("TypePacket"),
    STATES ("STATES"),
    DATA ("DATA");

    private final String name;

    TypePacket(String s) {
        name = s;
    }

    public String toString() {
        return this.name;
    }


}
