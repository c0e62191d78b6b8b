package com.dalrirel.cinetotal.RssParse;

/**
 * Registro de compra de una película (tabla caducidad); fecha_compra en milisegundos.
 */
public class Caducidad {

    private final int _id;
    /**
     * A double, as read with getDouble; whole milliseconds are exact up to 2^53.
     */
    private final double fecha_compra;

    public Caducidad(int _id, double fecha_compra) {
        this._id = _id;
        this.fecha_compra = fecha_compra;
    }

    public int get_id() {
        return _id;
    }

    public double getFecha_compra() {
        return fecha_compra;
    }
}
