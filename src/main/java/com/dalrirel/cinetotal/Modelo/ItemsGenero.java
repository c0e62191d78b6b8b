/*
 * Holds one genre of the main screen's bar: its title and two drawable ids to pick between. The
 * activo flag is the only state that changes after construction, through setActivo.
 */
package com.dalrirel.cinetotal.Modelo;

/**
 * Género de la barra de la pantalla principal, con su icono activo y normal.
 */
public class ItemsGenero {

    private final String titulo;
    private final int imagenActivo;
    private final int imagenNormal;
    private boolean activo;

    public ItemsGenero(String titulo, int imagenActivo, int imagenNormal, boolean activo) {
        this.titulo = titulo;
        this.imagenActivo = imagenActivo;
        this.imagenNormal = imagenNormal;
        this.activo = activo;
    }

    public String getTitulo() { return titulo; }
    public int getImagenActivo() { return imagenActivo; }
    public int getImagenNormal() { return imagenNormal; }
    public boolean isActivo() { return activo; }
    public void setActivo(boolean activo) { this.activo = activo; }
}
