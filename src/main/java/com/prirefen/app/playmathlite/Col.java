/*
 * Holds the names of the SQLite database, its single table and its columns, which GestorBD uses
 * for its schema and queries.
 */
package com.prirefen.app.playmathlite;

public class Col {
  public static final String nombreBD = "BaseDatosPM";
  public static final String tablaBD = "MathGamePM";
  public static final String COL_TIPOJUEGO = "col_tipo";
  public static final String COL_NIVEL = "col_nivel";
  public static final String COL_ESTADONIVEL = "col_estadonivel";
  public static final String COL_PORCENTAGE = "col_porcentage";
  public static final String COL_ACIERTOS = "col_aciertos";
  public static final String COL_FALLOS = "col_fallos";
  public static final String COL_INICIO = "col_inicio";
  public static final String COL_FIN = "col_fin";
  /**
   * Every GestorBD query uses this projection, so its order fixes cursor indexes: for example,
   * index 1 is the level.
   */
  public static final String[] COLUMNAS = new String[] {
      COL_TIPOJUEGO, COL_NIVEL, COL_ESTADONIVEL,
      COL_PORCENTAGE, COL_ACIERTOS, COL_FALLOS
      ,COL_INICIO,COL_FIN
  };

}
