/*
 * Wraps a SQLite table holding one row per game type and level: state, percentage, hit and miss
 * counts, and start and end text. Callers must call open before any query or write, and close
 * afterwards. On first open the helper creates the table; when the version changes, the table is
 * dropped and recreated. Rows are keyed by the type and level pair. insertarFila adds a row,
 * modificarFila overwrites every column, and salvarFechaInicio changes only the state and the
 * start text.
 */
package com.prirefen.app.playmathlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//Clase gestora de la base de datos.
public class GestorBD {

  /**
   * The composite primary key allows at most one row per game type and level pair.
   */
  private static final String crearTablaElementos =
		    "create table if not exists " + Col.tablaBD + " (" +
		    Col.COL_TIPOJUEGO + " integer," +  //KEY
		    Col.COL_NIVEL + " integer," +  //KEY
		    Col.COL_ESTADONIVEL + " integer not null, " +
		    Col.COL_PORCENTAGE + " integer not null, " +
		    Col.COL_ACIERTOS + " integer not null, " +
		    Col.COL_FALLOS + " integer not null, " +
		    Col.COL_INICIO + " text not null, " +
		    Col.COL_FIN + " text not null, " +
		    "PRIMARY KEY (" + Col.COL_TIPOJUEGO + "," + Col.COL_NIVEL +") );";

   /**
    * Raising this number makes onUpgrade drop and recreate the table, so every stored row is lost.
    */
   private static final int DATABASE_VERSION = 2;

   private final Context mCtx;
   private DatabaseHelper mDbHelper;
   private SQLiteDatabase mDb;

   // Constructor
   public GestorBD (Context ctx) {
       this.mCtx = ctx;
   }

   //Abrimos la base de datos "BaseDatosPM" en modo escritura
   public GestorBD open() throws SQLException {
       // getWritableDatabase runs onCreate the first time the file is opened, or onUpgrade when
       // the stored version is older. It can throw if the database cannot be opened.
       mDbHelper = new DatabaseHelper(mCtx);
       mDb = mDbHelper.getWritableDatabase();
       return this;
   }

   // Cerrar base de datos
   public void close() {
       // Closing the helper also closes mDb, so open must be called again before any further
       // query.
       mDbHelper.close();
   }

   // Vamos a contar los registros.
   public int contarRegistros() {
	   String[] columns = Col.COLUMNAS;
	   String selection = ""; 
	   String[] selectionArgs = new String[] {};
	   String groupBy = ""; 
	   String having = ""; 
	   String orderBy = ""; 
	  
     // Empty selection, grouping and ordering strings are treated as absent, so this counts every
     // row in the table.
     Cursor micursor = mDb.query(Col.tablaBD,columns,selection,selectionArgs,groupBy,having,orderBy);
     int registroshay = micursor.getCount();
     micursor.close();
     return registroshay;
   }

   //selección de registros
   public Cursor seleccionarRegistros(int Tipo , int Nivel) {
	   String[] columns = Col.COLUMNAS;
	   // The integers are joined straight into the where clause: Tipo 2 and Nivel 5 give
	   // col_tipo=2 and col_nivel=5.
	   String selection = Col.COL_TIPOJUEGO + "=" + Tipo +   
                        " and " + 
                        Col.COL_NIVEL + "=" + Nivel;
 	   String[] selectionArgs = new String[] {};
	   String groupBy = ""; 
	   String having = ""; 
	   String orderBy = ""; 
	  
     Cursor micursor = mDb.query(Col.tablaBD,columns,selection,selectionArgs,groupBy,having,orderBy);

     // The cursor is left on its first row, or past the end if no row matches. The caller owns the
     // cursor and must close it.
     micursor.moveToFirst();
     return micursor;
   }

   //vamos insertando
   public void insertarFila(int mTipo,
                            int mNivel,
                            int mEstadoNivel,
                            int mPorcentage,
                            int mAciertos, 
                            int mFallos,
                            String mInicio, //text 
                            String mFinal) {
     ContentValues values = new ContentValues();
     values.put(Col.COL_TIPOJUEGO, mTipo);
     values.put(Col.COL_NIVEL, mNivel);
     values.put(Col.COL_ESTADONIVEL, mEstadoNivel);
     values.put(Col.COL_PORCENTAGE, mPorcentage);
     values.put(Col.COL_ACIERTOS, mAciertos);
     values.put(Col.COL_FALLOS, mFallos);
     values.put(Col.COL_INICIO, mInicio);
     values.put(Col.COL_FIN, mFinal);

     // insert does not throw on a duplicate type and level pair; it returns -1 and stores nothing.
     mDb.insert(Col.tablaBD, null, values);
   }

   public void modificarFila(int mTipo,
                             int mNivel,
                             int mEstadoNivel,
                             int mPorcentage,
                             int mAciertos,
                             int mFallos,
                             String mInicio,  //text
                             String mFinal) {
     ContentValues values = new ContentValues();
     values.put(Col.COL_TIPOJUEGO, mTipo);
     values.put(Col.COL_NIVEL, mNivel);
     values.put(Col.COL_ESTADONIVEL, mEstadoNivel);
     values.put(Col.COL_PORCENTAGE, mPorcentage);
     values.put(Col.COL_ACIERTOS, mAciertos);
     values.put(Col.COL_FALLOS, mFallos);
     values.put(Col.COL_INICIO, mInicio);
     values.put(Col.COL_FIN, mFinal);

	   String selection = Col.COL_TIPOJUEGO + "=" + mTipo +   
                        " and " + 
                        Col.COL_NIVEL + "=" + mNivel;

     // Matching on the full key changes at most one row. If no row exists, nothing is written, so
     // the row must be inserted first.
     mDb.update(Col.tablaBD, values, selection ,null);
   }

   public void salvarFechaInicio(int mTipo,int mNivel,int mEstadoNivel, String mFechaHora) {
     ContentValues values = new ContentValues();
     // Only the state and start text change; the counts, the percentage and the end text keep
     // their stored values.
     values.put(Col.COL_ESTADONIVEL, mEstadoNivel);
     values.put(Col.COL_INICIO, mFechaHora);

	   String selection = Col.COL_TIPOJUEGO + "=" + mTipo +   
                        " and " + 
                        Col.COL_NIVEL + "=" + mNivel;

     mDb.update(Col.tablaBD, values, selection ,null);
   }

   private static class DatabaseHelper extends SQLiteOpenHelper {
       DatabaseHelper(Context context) {
           super(context, Col.nombreBD, null, DATABASE_VERSION);
       }

       @Override
       public void onCreate(SQLiteDatabase db) {
           db.execSQL(crearTablaElementos);
       }

       @Override
       public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
           //Vamos a borrar la base
           db.execSQL("DROP TABLE IF EXISTS " + Col.tablaBD);
           //Creamos nueva base actualizada
           onCreate(db);
       }
   }
  
}
