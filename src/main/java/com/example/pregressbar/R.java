package com.example.pregressbar;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int indicator=0x7f01002a;
        public static final int indicator_color=0x7f01002b;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020085;
    }
    public static final class id {
        public static final int BallBeat=0x7f090034;
        public static final int BallClipRotate=0x7f090035;
        public static final int BallClipRotateMultiple=0x7f090036;
        public static final int BallClipRotatePulse=0x7f090037;
        public static final int BallGridBeat=0x7f090038;
        public static final int BallGridPulse=0x7f090039;
        public static final int BallPulse=0x7f09003a;
        public static final int BallPulseRise=0x7f09003b;
        public static final int BallPulseSync=0x7f09003c;
        public static final int BallRotate=0x7f09003d;
        public static final int BallScale=0x7f09003e;
        public static final int BallScaleMultiple=0x7f09003f;
        public static final int BallScaleRipple=0x7f090040;
        public static final int BallScaleRippleMultiple=0x7f090041;
        public static final int BallSpinFadeLoader=0x7f090042;
        public static final int BallTrianglePath=0x7f090043;
        public static final int BallZigZag=0x7f090044;
        public static final int BallZigZagDeflect=0x7f090045;
        public static final int CubeTransition=0x7f090046;
        public static final int LineScale=0x7f090047;
        public static final int LineScaleParty=0x7f090048;
        public static final int LineScalePulseOut=0x7f090049;
        public static final int LineScalePulseOutRapid=0x7f09004a;
        public static final int LineSpinFadeLoader=0x7f09004b;
        public static final int Pacman=0x7f09004c;
        public static final int SemiCircleSpin=0x7f09004d;
        public static final int SquareSpin=0x7f09004e;
        public static final int TriangleSkewSpin=0x7f09004f;
    }
    public static final class string {
        public static final int app_name=0x7f07002b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060007;
        public static final int AppTheme=0x7f060008;
    }
    public static final class styleable {
        /** Attributes that can be used with a AVLoadingIndicatorView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #AVLoadingIndicatorView_indicator com.example.pregressbar:indicator}</code></td><td></td></tr>
           <tr><td><code>{@link #AVLoadingIndicatorView_indicator_color com.example.pregressbar:indicator_color}</code></td><td></td></tr>
           </table>
           @see #AVLoadingIndicatorView_indicator
           @see #AVLoadingIndicatorView_indicator_color
         */
        public static final int[] AVLoadingIndicatorView = {
            0x7f01002a, 0x7f01002b
        };
        /**
          <p>This symbol is the offset where the {@link com.example.pregressbar.R.attr#indicator}
          attribute's value can be found in the {@link #AVLoadingIndicatorView} array.

          @attr name com.example.pregressbar:indicator
        */
        public static final int AVLoadingIndicatorView_indicator = 0;
        /**
          <p>This symbol is the offset where the {@link com.example.pregressbar.R.attr#indicator_color}
          attribute's value can be found in the {@link #AVLoadingIndicatorView} array.

          @attr name com.example.pregressbar:indicator_color
        */
        public static final int AVLoadingIndicatorView_indicator_color = 1;
    };
}
