package com.prirefen.app.playmathlite;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a question tile on the left and four answer tiles on the right. The question tile is
 * dragged onto an answer to pick it.
 */
public class ViewMathGame extends View {
    private Paint myPaint      = new Paint(); //Pintar texto
    private Paint myPaint2     = new Paint(); //Pintar texto2
 
  	private Paint mPaintRalla  = new Paint();
    
    private boolean formInicio = true;
    private String mTextoPregunta =""; //pregunta

    private long mSegundosIni = 0; //inicial
    private long mSegundosAct = 0; //actual
    private long mSegundosVer = 0; // a ver

    private int altoPantalla;
    private int anchoPantalla;


    private static final int POSIBILIDADES = 4;
    /**
     * Static, so they are shared by every instance. onDraw relies on onSizeChanged having loaded
     * them first.
     */
    private static Drawable myDrawableP1; //img pregunta 
    private static Drawable myDrawableR1; //img respuesta 1
    private static Drawable myDrawableR2; //img respuestas2
    private static Drawable myDrawableR3; //img respuestas3
    private static Drawable myDrawableR4; //img respuestas4
    // -----
    private boolean tocadoUno = false;
    private int tocadoNum = 0;
    private int tocadoX = 0;
    private int tocadoY = 0;
    //almacenamos todos los puntos.
    private int[] ptoA_Respuesta = new int[POSIBILIDADES + 1];
    private int[] ptoB_Respuesta = new int[POSIBILIDADES + 1];
    private int[] ptoC_Respuesta = new int[POSIBILIDADES + 1];
    private int[] ptoD_Respuesta = new int[POSIBILIDADES + 1];
    private int[] ptoCentroXRespuesta = new int[POSIBILIDADES + 1];
    private int[] ptoCentroYRespuesta = new int[POSIBILIDADES + 1];
    //los anchos y altos de contenedores.
    private int[] anchoRespuesta = new int[POSIBILIDADES + 1];
    private int[] altoRespuesta = new int[POSIBILIDADES + 1];

    private Base mBase;

    private Context myContext;
    
    public ViewMathGame(Context context, AttributeSet attrs) {
        super(context, attrs);
        myContext = context;
        this.setFocusable(true);
        
        mPaintRalla.setColor(Color.GRAY);

        myPaint.setTextSize(15);
        myPaint.setColor(Color.WHITE);
        myPaint.setAntiAlias(true);
        //Base por defecto hasta IniciarNivel
        mBase = new Base();
    }

    public void IniciarNivel(Base xBase){
    	mBase = xBase;
    	refreshDrawableState();
    	//Arrancamos cuenta atras si opcion Activa.
    	if (mBase.activarCuentaatrasD){
    		// Deadline in seconds. With now = 1000 and SEGUNDOSMAX = 30, it is 1030, and
    		// pintarCtaAtras shows 1030 minus the current second. The shown value keeps falling
    		// below zero after the deadline.
    		mSegundosIni = System.currentTimeMillis()/1000; //reset
    		mSegundosIni += mBase.SEGUNDOSMAX;
    	}    
    	iniciarPaso();
    }
    
    public void iniciarPaso(){
      // Makes the next draw put the question tile back on the left and fetch new question text.
      formInicio= true; //marcamos otra vez pregunta
      // -----
      tocadoUno=false;
      tocadoNum=0;         
      tocadoX=0;
      tocadoY=0;
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh){
      super.onSizeChanged(w,h,oldw,oldh);                       
      anchoPantalla = w;
      altoPantalla = h;      

      myDrawableP1 = myContext.getResources().getDrawable(R.drawable.p2);
      myDrawableR1 = myContext.getResources().getDrawable(R.drawable.p1); 
      myDrawableR2 = myContext.getResources().getDrawable(R.drawable.p1); 
      myDrawableR3 = myContext.getResources().getDrawable(R.drawable.p1); 
      myDrawableR4 = myContext.getResources().getDrawable(R.drawable.p1); 

    }
    
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //Cuenta Atras.
        
        if(mBase.activarCuentaatrasD){
    	  	pintarCtaAtras(canvas);
    	}
        
        //Primero la pregunta.
        pintarPregunta(canvas);
        //Ahora las respuestas
        pintarRespuestas(canvas);

        // Schedules another frame at once, so the countdown and the dragged tile keep redrawing
        // without further input.
        invalidate();
    }

    public void pintarCtaAtras(Canvas canvas) {
		mSegundosAct = System.currentTimeMillis()/1000; //reset
		mSegundosVer = mSegundosIni - mSegundosAct;
    	String  mTexto = ""+mSegundosVer;
    	  	
	    	// dameSize shares myPaint, so the text size is set again after it returns.
	    	int mySize =dameSize("XX" , anchoPantalla / 4);
	    	myPaint.setTextSize(mySize);
	        myPaint.setColor(Color.GRAY);
	    	myPaint.setAlpha(10);
    		int longText = (int) myPaint.measureText(mTexto);
    		
    		canvas.drawText(mTexto, (anchoPantalla / 4) - longText/2 ,anchoPantalla / 4,  myPaint);
    }
    
    /**
     * Only the last point is kept, for any action. After release, tocadoX and tocadoY stay where
     * the finger left.
     */
    public boolean onTouchEvent(MotionEvent event){
        tocadoX=(int)event.getX();
        tocadoY=(int)event.getY();
        return true;
    }

    public void pintarPregunta(Canvas canvas){
        //Propiedades
        int a; //destino horizontal del dibujo
        int b; //destino vertical del dibujo
        int c; //destino horizontal2 del dibujo
        int d; //destino vertical2 del dibujo
        int anchodibujo; //Tamano original del ancho del dibujo
        int altodibujo;  //Tamano original del alto del dibujo
        // -------
        //Informacion de los cuadrados. 
        anchodibujo = myDrawableP1.getIntrinsicWidth();
        altodibujo = myDrawableP1.getIntrinsicHeight();
        //-------
        if (formInicio){
            formInicio = false;
            //cuadrado P1 a la izquierda
            a =  5;
            // Centered vertically, 5 px from the left edge.
            b =  (altoPantalla/2) - altodibujo/2;
            c =  a + anchodibujo;
            d =  b + altodibujo;
            myDrawableP1.setBounds(a,b,c,d);
            myDrawableP1.draw(canvas);
            //Colocamos Pregunta en cuadrado P1
            mTextoPregunta = mBase.getPreguntaPaso();
            colocaTexto(canvas,myDrawableP1,mTextoPregunta);
        }else{
            //Estudiamos si lo esta arrastrando manualmente.
            if (estaEnCuadrado(tocadoX,tocadoY,myDrawableP1) ){
                a =  tocadoX - anchodibujo/2;
                b =  tocadoY - altodibujo/2;
                c =  a + anchodibujo;
                d =  b + altodibujo;
                myDrawableP1.setBounds(a,b,c,d);
                //Marcamos el index.
                estudiarPulsacion();
                if (tocadoUno){
                    int ptoX = ptoCentroXRespuesta[tocadoNum];
                    int ptoY = ptoCentroYRespuesta[tocadoNum];
                    int anchoR = anchoRespuesta[tocadoNum];
                    // Snaps the tile just left of the hit answer, overlapping it by a quarter of
                    // its width. With answer center 300, answer width 80 and tile width 80: a =
                    // 260 - 80 + 20 = 200 and c = 280.
                    a = (ptoX - anchoR/2) - anchodibujo + (anchodibujo/4);
                    b = ptoY - altodibujo/2;
                    c =  a + anchodibujo;
                    d =  b + altodibujo;
                    myDrawableP1.setBounds(a,b,c,d);
                }
            }
            myDrawableP1.draw(canvas);
            //Colocamos Pregunta en cuadrado P1
            colocaTexto(canvas,myDrawableP1,mTextoPregunta);
        }
    }

    public void pintarRespuestas(Canvas canvas){
        int x;
        for (x=1;x<=POSIBILIDADES;x++){
            switch(x) {
                case 1:
                    PintarRespuesta(canvas,myDrawableR1,x);      
                    break;
                case 2:
                    PintarRespuesta(canvas,myDrawableR2,x);
                    break;
                case 3:
                    PintarRespuesta(canvas,myDrawableR3,x);
                    break;
                case 4:
                    PintarRespuesta(canvas,myDrawableR4,x);
                    break;
            }
        } 
    }
    
    public void PintarRespuesta(Canvas canvas,Drawable mDrawable,int mX){
        int a; //destino horizontal del dibujo
        int b; //destino vertical del dibujo
        int c; //destino horizontal2 del dibujo
        int d; //destino vertical2 del dibujo
        int anchodibujo; //Tamano original del ancho del dibujo
        int altodibujo;  //Tamano original del alto del dibujo
        // -------
        anchodibujo = mDrawable.getIntrinsicWidth();
        altodibujo = mDrawable.getIntrinsicHeight();
        // -------
        //cuadrado de respuesta a la derecha
        a =  anchoPantalla - anchodibujo - 5;
        // Each answer starts a quarter of the height below the previous one. With height 400, b is
        // 1, 101, 201 and 301.
        b =  ((mX - 1) * (altoPantalla / POSIBILIDADES)) + 1;
        c =  a + anchodibujo;
        d =  b + altodibujo;
        mDrawable.setBounds(a,b,c,d);
        mDrawable.draw(canvas);
        //Colocamos la respuesta en su cuadrado
        String mTexto = "" + mBase.getResultadosPaso(mX);
        colocaTexto(canvas,mDrawable,mTexto);
        // -----------
        //Vamos ahora a guardar los puntos de cada contendor.
        ptoA_Respuesta[mX] = a;
        ptoB_Respuesta[mX] = b;
        ptoC_Respuesta[mX] = c;
        ptoD_Respuesta[mX] = d;
        //Aqui guardaremos los centros.
        ptoCentroXRespuesta[mX] = (anchodibujo / 2) + a;
        ptoCentroYRespuesta[mX] = (altodibujo / 2) + b;
        //Los anchos y altos de los contenedores.
        anchoRespuesta[mX] = anchodibujo;
        altoRespuesta[mX] = altodibujo;
    }
    //---------
    public boolean estaEnCuadrado(int a, int b, Drawable myDrawable){
        //Propiedades
        Rect mrect; //Area de la imagen
   
        // Objetenemos el area de la imagen.
        // ------
        mrect = myDrawable.getBounds();
        return mrect.contains(a,b);
    }
    
    /**
     * Inclusive test: a point exactly on an edge of (c,d)-(e,f) counts as inside.
     */
    public boolean estaEnCuadrado(int a, int b, int c, int d, int e, int f){
        boolean salida;
        salida = false;
        if(a >= c && b >= d) {
           if(a <= e && b <= f) {
              salida = true;
           }
        }
        return salida;
    }    
    //Mirar si ha tocado alguno.
    public boolean getTocadoUno(){
        // Recomputes the hit from the current tile position. Clearing the flag does not last past
        // the next estudiarPulsacion call.
        estudiarPulsacion();
        boolean salida =  tocadoUno;
        if (salida){
            tocadoUno =  false;     
        }

        return salida;
    }
    //Devoler numero contenedor.
    public int getTocadoNum(){
        return tocadoNum;
    }

    /**
     * Grows the size from 1 until the text is wider than numPixels. Because x is incremented after
     * measuring, it returns one more than the first overflowing size: if 40 overflows, it returns
     * 41. Empty text returns 1.
     */
    public int dameSize(String mTXT, int numPixels)  {
		  int x = 1;
      if(mTXT.length() >0){
    				int longText = 0;
    				while (longText <= numPixels) {
    					myPaint.setTextSize(x);
    					longText = (int) myPaint.measureText(mTXT);					
    					x++;
    				}
    		}
        return x;
    }

    public void colocaTexto(Canvas canvas,Drawable myDrawable,String mTexto){
		  	myPaint2.setTextSize(22);

        Rect mrect; //Area de la imagen
        mrect = myDrawable.getBounds();
        int  centroXP1 = mrect.centerX();
        int  centroYP1 = mrect.centerY();

    		int longText = (int) myPaint2.measureText(mTexto);

        myPaint2.setColor(Color.WHITE);
        // The text is centered horizontally. The +7 moves the baseline below the tile center for
        // the fixed size 22.
        canvas.drawText( mTexto, centroXP1 - longText/2 ,centroYP1 + 7,  myPaint2); 

    }

    public void estudiarPulsacion(){
    
        tocadoUno = false;
        tocadoNum = 0;
        Rect mrectP; //Area de la imagen de pregunta;
        Rect mrectR = new Rect();//Area de respuesta;
        int x;
        int anchodibujo;
        //Aqui guardaremos los puntos centrales de la imagen
        int PuntoPreguntaX;
        int PuntoPreguntaY;
        
        //Vamos a estudiar donde hemos colocado la imagen.
        mrectP = myDrawableP1.getBounds();
        anchodibujo = myDrawableP1.getIntrinsicWidth();
        PuntoPreguntaX =  mrectP.centerX();
        // The hit point sits a third of the tile width right of its center, so overlap is judged
        // near the tile's right side.
        PuntoPreguntaX = PuntoPreguntaX + (anchodibujo / 3) ;
        PuntoPreguntaY =  mrectP.centerY();

        // Answers are checked in order 1 to 4, and the first that contains the point wins.
        for (x=1;(x<=POSIBILIDADES) && (!tocadoUno);x++){
            switch(x) {
                case 1: 
                    mrectR = myDrawableR1.getBounds();
                    break;
                case 2: 
                    mrectR = myDrawableR2.getBounds();
                    break;
                case 3: 
                    mrectR = myDrawableR3.getBounds();
                    break;
                case 4: 
                    mrectR = myDrawableR4.getBounds();
                    break;
            }
            if (mrectR.contains(PuntoPreguntaX,PuntoPreguntaY) ){
                tocadoUno=true;
                tocadoNum=x;
            }
        }
    }
    
    public boolean getPasoOk(){
    	// tocadoNum is 0 when no answer is hit.
    	return mBase.getRespuestaOkPaso() == getTocadoNum();
    }
  
}
