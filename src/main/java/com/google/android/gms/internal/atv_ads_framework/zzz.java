package com.google.android.gms.internal.atv_ads_framework;

public final class zzz extends zzdf implements zzep {
   public final zzz zza(Iterable iterable) {
      this.zzm();
      zzaa.access$4000((zzaa)this.zza, iterable);
      return this;
   }

   public final zzz zzb(zzx value) {
      this.zzm();
      zzaa.access$3900((zzaa)this.zza, value);
      return this;
   }

   zzz(zzg marker) {
      super(zzaa.zzd);
   }

   private zzz() {
      super(zzaa.zzd);
   }
}
